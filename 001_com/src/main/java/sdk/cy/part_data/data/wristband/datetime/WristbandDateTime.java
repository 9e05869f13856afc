/*
 * Immutable clock value pairing Unix seconds with the time zone offset in minutes, built directly
 * or from the phone's current time.
 */
package sdk.cy.part_data.data.wristband.datetime;

import java.util.TimeZone;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * A clock: Unix seconds and the time zone offset in minutes.
 */
public class WristbandDateTime extends WristbandData {

    private final long timestamp;
    private final int timeZoneMinutes;

    public WristbandDateTime(long timestamp, int timeZoneMinutes) {
        this.timestamp = timestamp;
        this.timeZoneMinutes = timeZoneMinutes;
    }

    /** The phone's time now. */
    public static WristbandDateTime getCurrentDateTime() {
        long now = System.currentTimeMillis();
        // getOffset(now) includes daylight saving at that instant; e.g. UTC+8 gives 28800000 /
        // 60000 = 480, and millis / 1000 truncates to whole seconds.
        return new WristbandDateTime(now / 1000, TimeZone.getDefault().getOffset(now) / 60000);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTimeZoneMinutes() {
        return timeZoneMinutes;
    }
}
