package sdk.cy.part_sdk.enums;

/**
 * States of the link (CONNECTING, CONNECTED, CONNEXCEPTION: the link is down) and of the
 * phone's Bluetooth adapter.
 */
public enum BtConnState {
    CONNECTING, CONNECTED, CONNEXCEPTION, STATE_OFF, STATE_OFF_ING, STATE_ON, STATE_ON_ING
}
