package sdk.cy.part_sdk.manager.core;

import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

/**
 * What the connection service reports to BtManager.
 */
public interface IntelMutualCallback {
    void notSupport();

    void onConnectedStateChange(BtConnState state);

    void onDataReceive(BtServiceCharacteristicUUID uuid, byte[] value);

    /** The negotiated ATT MTU (the payload is 3 bytes less). */
    void onMtuChange(int mtu);

    /**
     * A request got no answer in time: the bytes sent, and the task's command when the request
     * was not a command packet (MTU, firmware read, sport file request), else null.
     */
    void onTimeOut(byte[] value, Object commandEnumObj);
}
