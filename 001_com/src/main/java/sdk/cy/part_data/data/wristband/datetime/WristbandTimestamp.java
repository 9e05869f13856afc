/*
 * Immutable value holding one point in time as Unix seconds, with no zone offset attached.
 */
package sdk.cy.part_data.data.wristband.datetime;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * A point in time in Unix seconds.
 */
public class WristbandTimestamp extends WristbandData {

    private final long timestamp;

    public WristbandTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
