/*
 * Runs a firmware update through the Huiding DfuManager. The manager is built once, on the first
 * start, with fast mode on and a listener that forwards start, progress, completion and error to
 * the callback. The running flag is set before startDfu and cleared by completion or error.
 */
package sdk.cy.part_ota;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

import huiding.ble.sdk.core.lib.dfu.api.DfuCallback;
import huiding.ble.sdk.core.lib.dfu.api.DfuManager;

class HuidingOtaTask extends BaseOtaTask {
    private DfuManager sdk = null;

    @Override
    public void startOta() {
        if (!canStart()) {
            return;
        }
        if (sdk == null) {
            initSdk();
        }
        try {
            if (running) {
                return;
            }
            running = true;
            // The file is opened as a stream for the SDK. If it cannot be opened, running is reset
            // so a later start is not blocked, and the failure is rethrown as an unchecked
            // exception.
            sdk.startDfu(context, device, new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            running = false;
            throw new RuntimeException(e);
        }
    }

    void initSdk() {
        sdk = new DfuManager();
        sdk.setFastMode(true);
        sdk.setListener(new DfuCallback() {
            @Override
            public void onDfuComplete() {
                running = false;
                if (callback != null) {
                    callback.onSuccess(device, CyOTAPlatform.HUIDING);
                }
            }

            @Override
            public void onDfuError(String message, Error error) {
                running = false;
                if (callback != null) {
                    HashMap<String, Object> errorMap = new HashMap<>();
                    errorMap.put("message", message);
                    errorMap.put("error", error);
                    callback.onError(device, CyOTAPlatform.HUIDING, error);
                }
            }

            @Override
            public void onDfuProgress(int percent, int total, String message) {
                if (callback != null) {
                    // Percent is scaled to the 0-to-1 range, so 45 becomes 0.45; total and message
                    // are not passed on.
                    callback.onProgress(percent / 100.0f, device, CyOTAPlatform.HUIDING);
                }
            }

            @Override
            public void onDfuStart() {
                if (callback != null) {
                    callback.onStart(device, CyOTAPlatform.HUIDING);
                }
            }
        });

    }

}
