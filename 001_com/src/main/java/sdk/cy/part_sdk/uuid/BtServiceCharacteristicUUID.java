/*
 * Pairs a service UUID with a characteristic UUID, both fixed at construction. ConnHelper matches
 * writes and notifications on the characteristic part alone.
 */
package sdk.cy.part_sdk.uuid;

import java.util.UUID;

/**
 * Where a packet came from: service and characteristic.
 */
public class BtServiceCharacteristicUUID {

    private final UUID serviceUUID;
    private final UUID characteristicUUID;

    public BtServiceCharacteristicUUID(UUID serviceUUID, UUID characteristicUUID) {
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }
}
