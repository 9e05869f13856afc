package sdk.cy.part_data.data.wristband.hr;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Hourly heart rate measurement on or off.
 */
public class WristbandTimingHrSwitch extends WristbandData {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
