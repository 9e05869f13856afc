package sdk.cy.part_data.data.wristband.gsensor;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * One reading of the watch's motion sensor during a sensor game.
 */
public class WristbandGsensorXYZ extends WristbandData {
    public int x;
    public int y;
    public int z;
}
