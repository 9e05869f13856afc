package sdk.cy.part_data.data.wristband.volume;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Who controls the media volume: 0 the app (in the foreground), 1 the watch.
 */
public class WristbandVolumeMaster extends WristbandData {

    private final int master;

    private WristbandVolumeMaster(int master) {
        this.master = master;
    }

    public static WristbandVolumeMaster masterOfApp() {
        return new WristbandVolumeMaster(0);
    }

    public static WristbandVolumeMaster masterOfWatch() {
        return new WristbandVolumeMaster(1);
    }

    public int getMaster() {
        return master;
    }
}
