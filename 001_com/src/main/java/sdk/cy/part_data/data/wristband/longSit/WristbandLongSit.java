package sdk.cy.part_data.data.wristband.longSit;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The sedentary reminder: on between startHour and endHour, every interval minutes.
 */
public class WristbandLongSit extends WristbandData {
    public boolean enable;
    public int startHour;
    public int endHour;
    public int interval;
}
