package jx.band.sdk.core.ota;

/**
 * Stand-in for the JX (Actions) OTA SDK's transfer states that OtaTransfer reports: the watch took
 * the prepare, the watch checked the whole file, or the watch answered something unknown.
 */
public enum TransferState {
    STATE_PREPARED,
    STATE_TRANSFERRED,
    STATE_UNKNOWN
}
