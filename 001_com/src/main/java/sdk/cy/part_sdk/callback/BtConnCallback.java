package sdk.cy.part_sdk.callback;

import sdk.cy.part_sdk.enums.BtConnState;

/**
 * Link and adapter states; notSupport when the connected device offers no known service.
 */
public interface BtConnCallback {
    void onConnState(BtConnState state);

    void notSupport();
}
