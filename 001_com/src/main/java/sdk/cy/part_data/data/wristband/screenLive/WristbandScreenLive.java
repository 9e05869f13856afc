package sdk.cy.part_data.data.wristband.screenLive;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * How long the screen stays on, in seconds.
 */
public class WristbandScreenLive extends WristbandData {

    private final int screenLiveTime;

    public WristbandScreenLive(int screenLiveTime) {
        this.screenLiveTime = screenLiveTime;
    }

    public int getScreenLiveTime() {
        return screenLiveTime;
    }
}
