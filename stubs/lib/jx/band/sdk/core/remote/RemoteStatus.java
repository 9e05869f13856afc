// Stand-in for the JX OTA SDK's remote-control status (the watch sends none here).
package jx.band.sdk.core.remote;

public enum RemoteStatus {
}
