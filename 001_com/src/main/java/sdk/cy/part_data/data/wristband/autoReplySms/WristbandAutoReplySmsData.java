package sdk.cy.part_data.data.wristband.autoReplySms;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * One quick-reply text (number of total).
 */
public class WristbandAutoReplySmsData extends WristbandData {
    public int total;
    public int number;
    public String smsData;
}
