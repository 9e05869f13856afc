// Stand-in for the JX OTA SDK's transfer states.
package jx.band.sdk.core.ota;

public enum TransferState {
    STATE_PREPARED, STATE_TRANSFERRED, STATE_UNKNOWN
}
