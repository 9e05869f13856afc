package sdk.cy.part_data.data.wristband.autoReplySms;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Quick replies to calls on or off.
 */
public class WristbandAutoReplySmsEnable extends WristbandData {
    public boolean enable;
}
