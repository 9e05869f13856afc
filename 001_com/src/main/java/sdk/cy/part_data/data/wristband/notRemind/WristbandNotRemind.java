package sdk.cy.part_data.data.wristband.notRemind;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Do not disturb between the start and end time.
 */
public class WristbandNotRemind extends WristbandData {
    public boolean enable;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
