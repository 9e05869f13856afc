/*
 * Immutable battery reply holding the level in percent exactly as passed, with no range check.
 */
package sdk.cy.part_data.data.wristband.battery;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Battery level in percent.
 */
public class WristbandBattery extends WristbandData {

    private final int battery;

    public WristbandBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }
}
