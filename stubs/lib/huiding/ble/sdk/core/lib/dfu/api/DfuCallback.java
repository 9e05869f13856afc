package huiding.ble.sdk.core.lib.dfu.api;

/**
 * Stand-in for the HUIDING (Goodix) DFU SDK's listener: start, progress in percent of 100, the
 * end or the error of a firmware update.
 */
public interface DfuCallback {
    void onDfuStart();

    void onDfuProgress(int percent, int total, String message);

    void onDfuComplete();

    void onDfuError(String message, Error error);
}
