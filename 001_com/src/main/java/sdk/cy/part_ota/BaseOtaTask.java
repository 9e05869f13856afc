/*
 * Shared base for the platform OTA tasks. It holds the context, firmware path, target device and
 * callback, which the manager copies in before each start, plus the running flag and start time
 * that subclasses update. Subclasses implement startOta and call canStart first, so a task with
 * missing input only logs and returns.
 */
package sdk.cy.part_ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

abstract class BaseOtaTask {
    protected static final String TAG = BaseOtaTask.class.getName();

    protected Context context;
    protected BluetoothDevice device;
    protected String filePath;
    protected CyOTACallback callback = null;
    /**
     * Subclasses set this true when a transfer begins and false on success or error. It blocks a
     * second start, and the manager's isOTAIng reads it.
     */
    protected boolean running = false;
    protected long startTime = 0;

    /**
     * 设置设备
     */
    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * 设置设备
     */
    public void setDeviceAddress(String mac) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * 设置context，文件路径
     */
    public void set(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    /**
     * 设置回调
     */
    public void setCallback(CyOTACallback callback) {
        this.callback = callback;
    }

    /**
     * 可以开始ota？
     */
    protected boolean canStart() {
        if (context == null) {
            Log.e(TAG, "context 为空！！！");
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "filePath 为空！！！");
            return false;
        }
        File f = new File(filePath);
        // An empty file fails this check just as a missing one does, so a zero-byte download never
        // starts a transfer.
        if (f.exists() && f.length() >= 1) {
        } else {
            Log.e(TAG, "文件不存在！！！");
            return false;
        }
        if (device == null) {
            Log.e(TAG, "device 为空！！！");
            return false;
        }
        return true;
    }

    /**
     * start ota
     */
    public abstract void startOta();

}
