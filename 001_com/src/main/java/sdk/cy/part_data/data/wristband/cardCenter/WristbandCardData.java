package sdk.cy.part_data.data.wristband.cardCenter;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * One card of the watch's card holder (number of total); rightData is false for a reply that
 * holds no card.
 */
public class WristbandCardData extends WristbandData {
    public boolean rightData;
    public int number;
    public int total;
    public int type;
    public String content;

    public boolean isRightData() {
        return rightData;
    }

    public int getNumber() {
        return number;
    }
}
