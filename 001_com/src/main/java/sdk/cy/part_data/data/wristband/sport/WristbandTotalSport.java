package sdk.cy.part_data.data.wristband.sport;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The day's totals: steps, calories in 1/1000 kcal and metres, for the day starting at startTime
 * (Unix seconds).
 */
public class WristbandTotalSport extends WristbandData {
    public long startTime;
    public int steps;
    public int calorie;
    public int distance;
}
