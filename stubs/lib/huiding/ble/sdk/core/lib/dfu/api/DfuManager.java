// Stand-in for the HUIDING DFU SDK: its DFU engine is not here, so a started DFU reads the image and ends in the error path.
package huiding.ble.sdk.core.lib.dfu.api;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class DfuManager {
    private DfuCallback listener;

    public void setFastMode(boolean fastMode) {
    }

    public void setListener(DfuCallback listener) {
        this.listener = listener;
    }

    public void startDfu(Context context, BluetoothDevice device, InputStream image) {
        try (InputStream in = image) {
            in.readAllBytes();
            listener.onDfuStart();
            listener.onDfuError("no HUIDING DFU engine for " + device.getAddress(), new Error("DFU engine not available"));
        } catch (IOException e) {
            listener.onDfuError(e.getMessage(), new Error(e));
        }
    }
}
