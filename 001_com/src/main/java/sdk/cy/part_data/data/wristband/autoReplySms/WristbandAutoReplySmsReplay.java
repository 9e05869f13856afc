package sdk.cy.part_data.data.wristband.autoReplySms;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The user rejected a call on the watch and picked quick reply replyIndex (-1: none).
 */
public class WristbandAutoReplySmsReplay extends WristbandData {
    public int replyIndex;
}
