/*
 * Receives OTA events from every platform task, each tagged with the device and platform. Progress
 * is a fraction from 0 to 1, and the type of the error object differs per platform.
 */
package sdk.cy.part_ota;

import android.bluetooth.BluetoothDevice;

public interface CyOTACallback {

    /**
     * start
     */
    void onStart(BluetoothDevice device, CyOTAPlatform platform);

    /**
     * progress
     *
     * @param progress values : 0 to 1.
     */
    void onProgress(float progress, BluetoothDevice device, CyOTAPlatform platform);

    /**
     * success
     */
    void onSuccess(BluetoothDevice device, CyOTAPlatform platform);

    /**
     * error
     */
    void onError(BluetoothDevice device, CyOTAPlatform platform, Object error);


}
