/*
 * Wraps a single WristbandHealthEnum, set once in the constructor and only read afterwards, so one
 * kind of measurement can travel as a WristbandData.
 */
package sdk.cy.part_data.data.wristband.measure;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * Names a kind of measurement.
 */
public class WristbandMeasureType extends WristbandData {

    private final WristbandHealthEnum healthEnum;

    public WristbandMeasureType(WristbandHealthEnum healthEnum) {
        this.healthEnum = healthEnum;
    }

    public WristbandHealthEnum getHealthEnum() {
        return healthEnum;
    }
}
