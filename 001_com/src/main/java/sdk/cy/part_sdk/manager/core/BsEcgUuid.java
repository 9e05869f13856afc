/*
 * Holds the fixed GATT service, write and notify characteristic UUIDs for the ECG device, and
 * bundles them into a ServiceChara through getDefaultCfg. Unlike WristbandUuid it has no mode
 * switch, so each getter returns one constant.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.UUID;

import sdk.cy.part_sdk.manager.extend.serviceChara.ServiceChara;

public class BsEcgUuid {

    private static final UUID normalServiceUUID = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");

    private static final UUID normalWriteUUID = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");

    private static final UUID normalNotifyUUID = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");

    public static ServiceChara getDefaultCfg() {
        return new ServiceChara(getNormalServiceUUID(), getNormalWriteUUID(), getNormalNotifyUUID());
    }

    public static UUID getNormalNotifyUUID() {
        return normalNotifyUUID;
    }

    public static UUID getNormalServiceUUID() {
        return normalServiceUUID;
    }

    public static UUID getNormalWriteUUID() {
        return normalWriteUUID;
    }
}
