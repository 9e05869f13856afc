/*
 * Defines the two ways wristband traffic reaches a listener: a parsed reply through onGetData, or
 * an unanswered request through onTimeOut.
 */
package sdk.cy.part_sdk.callback;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;

public interface WristbandDataCallback {
    void onGetData(BtData btData);
    void onTimeOut(WristbandTimeout timeout);
}
