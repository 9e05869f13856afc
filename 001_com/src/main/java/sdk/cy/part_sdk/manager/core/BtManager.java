/*
 * Provides the single connection manager instance and the callback through which the GATT service
 * reports back. initConnService builds a GattConnService wired to that callback. The callback
 * passes connection-state changes to the inherited state handling, passes data, MTU changes and
 * timeouts to the data receiver, and passes unsupported-device notices to the registered
 * connection callbacks.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.Map;

import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.debug.BtDataDebugHelper;
import sdk.cy.part_sdk.debug.BtDebugCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.BaseConnService;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

public class BtManager extends BtConnectionManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BtManager instance = new BtManager();

    private BtManager() {

    }

    public static BtManager getInstance() {
        return instance;
    }

    IntelMutualCallback createIntelMutualCallback() {
        return new IntelMutualCallback() {
            @Override
            public void notSupport() {
                try {
                    if (connCallbacks != null) {
                        for (Map.Entry<BtConnCallback, Boolean> entry : connCallbacks.entrySet()) {
                            // Only callbacks whose map value is true receive notSupport; entries
                            // mapped to false stay registered but are skipped.
                            if (entry.getValue()) {
                                entry.getKey().notSupport();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectedStateChange(BtConnState state) {
                handleConnState(state);
            }

            @Override
            public void onDataReceive(BtServiceCharacteristicUUID btServiceCharacteristicUUID, byte[] value) {
                // The debug hook sees every raw payload before the data receiver does, whichever
                // characteristic it came from.
                BtDebugCallback debugCallback = BtDataDebugHelper.getInstance().getBtDebugCallback();
                if (debugCallback != null) {
                    debugCallback.onReceive(value);
                }
                // Reads the field into a local once, so the null check and the call use the same
                // reference.
                WristbandDataReceiver dataListener = BtManager.this.dataReceiver;
                if (dataListener != null) {
                    dataListener.onCharacteristicChanged(btServiceCharacteristicUUID, value);
                }
            }

            @Override
            public void onMtuChange(int newMtu) {
                // Stores the usable payload size rather than the negotiated MTU, because three
                // bytes go to the ATT opcode and handle; an MTU of 247 gives 244.
                mtu = newMtu - 3;
                WristbandDataReceiver dataListener = BtManager.this.dataReceiver;
                if (dataListener != null) {
                    dataListener.requestMtu(mtu);
                }
            }

            @Override
            public void onTimeOut(byte[] value, Object commandEnumObj) {
                WristbandDataReceiver dataListener = BtManager.this.dataReceiver;
                if (dataListener != null) {
                    dataListener.notifyTimeout(value, commandEnumObj);
                }
            }
        };
    }

    @Override
    public BaseConnService initConnService() {
        return new GattConnService(createIntelMutualCallback());
    }
}
