/*
 * Base of all wristband requests and replies, tagging each with the WristbandCommandEnum it
 * belongs to. The tag is null until setWristbandCommandEnum is called.
 */
package sdk.cy.part_data.data.wristband;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;

/**
 * Base of the wristband data; carries the command it answers.
 */
public class WristbandData extends BtData {

    private WristbandCommandEnum wristbandCommandEnum;

    public WristbandCommandEnum getWristbandCommandEnum() {
        return wristbandCommandEnum;
    }

    public void setWristbandCommandEnum(WristbandCommandEnum wristbandCommandEnum) {
        this.wristbandCommandEnum = wristbandCommandEnum;
    }

    @Override
    public String toString() {
        // Subclasses inherit this, e.g. "WristbandBattery{DEVICE_BATTERY}", or "{null}" when
        // untagged.
        return getClass().getSimpleName() + "{" + wristbandCommandEnum + "}";
    }
}
