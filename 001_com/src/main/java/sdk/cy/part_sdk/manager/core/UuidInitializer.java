package sdk.cy.part_sdk.manager.core;

/**
 * Puts the wristband UUIDs of the current mode (see WristbandUuid.useUUIDForShineFit) into the
 * running connection service, which took the default ones when it was made.
 */
class UuidInitializer {

    static void initialize() {
        BtManager.getInstance().getBaseConnService().cfgUUID(WristbandUuid.getDefaultCfg(), false);
    }
}
