/*
 * Holds a fixed triple of UUIDs, set once in the constructor: the service, the characteristic
 * written to and the characteristic that receives notifications. Only getters and a toString for
 * logs are offered.
 */
package sdk.cy.part_sdk.manager.extend.serviceChara;

import java.util.UUID;

/**
 * A service with its write and notify characteristics.
 */
public class ServiceChara {

    private final UUID serviceUUid;
    private final UUID charaWriteUUid;
    private final UUID charaReceiveUUid;

    public ServiceChara(UUID serviceUUid, UUID charaWriteUUid, UUID charaReceiveUUid) {
        this.serviceUUid = serviceUUid;
        this.charaWriteUUid = charaWriteUUid;
        this.charaReceiveUUid = charaReceiveUUid;
    }

    public UUID getServiceUUid() {
        return serviceUUid;
    }

    public UUID getCharaWriteUUid() {
        return charaWriteUUid;
    }

    public UUID getCharaReceiveUUid() {
        return charaReceiveUUid;
    }

    @Override
    public String toString() {
        // Prints the three UUIDs in constructor order: service, write, receive.
        return "ServiceChara{" + serviceUUid + ", " + charaWriteUUid + ", " + charaReceiveUUid + "}";
    }
}
