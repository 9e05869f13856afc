package sdk.cy.part_sdk.debug;

/**
 * Sees every packet the link receives, before it is parsed.
 */
public interface BtDebugCallback {
    void onReceive(byte[] data);
}
