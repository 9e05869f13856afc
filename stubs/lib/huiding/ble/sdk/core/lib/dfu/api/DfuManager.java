package huiding.ble.sdk.core.lib.dfu.api;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.InputStream;

import app.dfu.DfuController;

/**
 * Stand-in for the HUIDING (Goodix) DFU SDK's façade: it updates the firmware with the project's
 * own DFU stack, app.dfu.DfuController, on a thread of its own, and hands the events on to its
 * listener there.
 */
public class DfuManager {

    private final DfuController controller = new DfuController();

    /** The stand-in has one transfer speed. */
    public void setFastMode(boolean fastMode) {
    }

    public void setListener(final DfuCallback listener) {
        controller.setCallback(new app.update.DfuCallback() {
            @Override
            public void onDfuStart() {
                listener.onDfuStart();
            }

            @Override
            public void onDfuProgress(int percent) {
                listener.onDfuProgress(percent, 100, percent + "%");
            }

            @Override
            public void onSuccess() {
                listener.onDfuComplete();
            }

            @Override
            public void onError(String message, Error error) {
                listener.onDfuError(message, error);
            }
        });
    }

    public void startDfu(Context context, BluetoothDevice device, InputStream firmware) {
        controller.startDfu(context, device, firmware);
    }
}
