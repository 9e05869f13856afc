// Stand-in for the HUIDING DFU SDK's listener.
package huiding.ble.sdk.core.lib.dfu.api;

public interface DfuCallback {
    void onDfuComplete();

    void onDfuError(String message, Error error);

    void onDfuProgress(int percent, int total, String message);

    void onDfuStart();
}
