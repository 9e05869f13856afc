package sdk.cy.part_data.data.wristband.timing;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * Asks for the timed measurements of one kind on one day (days before today).
 */
public class WristbandTimingReq extends WristbandData {

    private final WristbandHealthEnum healthEnum;
    private final int dayBefore;

    public WristbandTimingReq(WristbandHealthEnum healthEnum, int dayBefore) {
        this.healthEnum = healthEnum;
        this.dayBefore = dayBefore;
    }

    public WristbandHealthEnum getHealthEnum() {
        return healthEnum;
    }

    public int getDayBefore() {
        return dayBefore;
    }
}
