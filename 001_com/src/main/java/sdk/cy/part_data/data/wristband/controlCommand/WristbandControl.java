package sdk.cy.part_data.data.wristband.controlCommand;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;

/**
 * An action the watch asks the phone for (music, camera, find phone, end call...).
 */
public class WristbandControl extends WristbandData {

    private final WristbandControlEnum wristbandControlEnum;

    public WristbandControl(WristbandControlEnum wristbandControlEnum) {
        this.wristbandControlEnum = wristbandControlEnum;
    }

    public WristbandControlEnum getWristbandControlEnum() {
        return wristbandControlEnum;
    }
}
