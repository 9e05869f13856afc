package sdk.cy.part_data.data.wristband.target;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Daily goals: steps, kcal, metres.
 */
public class WristbandTarget extends WristbandData {
    public int step;
    public int calorie;
    public int distance;
}
