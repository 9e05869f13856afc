package sdk.cy.part_data.data.wristband.step;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Steps of each hour of the day starting at startTime (Unix seconds).
 */
public class WristbandStepDetail extends WristbandData {
    public long startTime;
    public int[] hourSteps = new int[24];
}
