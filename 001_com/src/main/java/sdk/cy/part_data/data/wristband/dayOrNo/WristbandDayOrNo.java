package sdk.cy.part_data.data.wristband.dayOrNo;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * One number for a request: days before today, a slot number, a volume or an MTU.
 */
public class WristbandDayOrNo extends WristbandData {

    private final int dayBeforeOrNumber;

    public WristbandDayOrNo(int dayBeforeOrNumber) {
        this.dayBeforeOrNumber = dayBeforeOrNumber;
    }

    public int getDayBeforeOrNumber() {
        return dayBeforeOrNumber;
    }

    @Override
    public String toString() {
        return "WristbandDayOrNo{" + dayBeforeOrNumber + ", " + getWristbandCommandEnum() + "}";
    }
}
