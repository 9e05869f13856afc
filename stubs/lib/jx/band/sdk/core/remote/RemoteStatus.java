package jx.band.sdk.core.remote;

/**
 * Stand-in for the JX (Actions) OTA SDK's remote-control status, a type of OtaTransfer.Listener
 * only: the stand-in transfer reports none.
 */
public class RemoteStatus {
}
