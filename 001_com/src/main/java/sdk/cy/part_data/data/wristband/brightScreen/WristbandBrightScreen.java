package sdk.cy.part_data.data.wristband.brightScreen;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Raise to wake, and the hand the watch is worn on (1 left, 2 right).
 */
public class WristbandBrightScreen extends WristbandData {

    private boolean enable;
    private int wearHand = 1;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getWearHand() {
        return wearHand;
    }

    public void setWearHand(int wearHand) {
        this.wearHand = wearHand;
    }
}
