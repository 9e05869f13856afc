package sdk.cy.part_data.data.wristband.sleep;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Sleep minutes of the night that ends on the day starting at startTime (Unix seconds).
 */
public class WristbandSleepTotal extends WristbandData {
    public long startTime;
    public int deep;
    public int light;
    public int awake;
}
