/*
 * Singleton front end that stores OTA settings. On startOTA it picks or reuses the task class for
 * the chosen platform, copies the context, path, device and callback into that task and starts it.
 * The setters may be called in any order before startOTA. Because the values are pushed on every
 * start, later changes reach a reused task. The only state it reads back from a task is the
 * running flag.
 */
package sdk.cy.part_ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

/**
 * 统一封装几个平台的OTA。
 * <p>
 * 使用方法：
 * CyOTAPlatform.MTK,
 * CyOTAPlatform.JX,
 * CyOTAPlatform.HUIDING
 * <p>
 * CyOTAManager.getInstance().setPlatform(platform);
 * CyOTAManager.getInstance().set(context, filePath);
 * CyOTAManager.getInstance().setDevice(device);
 * CyOTAManager.getInstance().setCyOTACallback(callback);
 * CyOTAManager.getInstance().startOTA();
 */
public class CyOTAManager {
    protected static final String TAG = BaseOtaTask.class.getName();

    private static CyOTAManager INSTANCE = new CyOTAManager();

    private BaseOtaTask otaTask;
    protected Context context;
    protected BluetoothDevice device;
    protected String filePath;
    protected CyOTACallback callback = null;
    protected CyOTAPlatform platform;

    private CyOTAManager() {
    }

    /**
     * 创建ota任务
     */
    private void createOtaTask() {
        if (platform == null) {
            Log.e(TAG, "platform 为空！！！");
            return;
        }
        // An existing task is kept only when it already has the class for this platform. Switching
        // platform replaces the task, while a repeat start on the same platform reuses it along
        // with its state. The Jx task captures the context that is current when it is built.
        switch (platform) {
            case MTK:
                if (otaTask == null || !(otaTask instanceof MtkOtaTask)) {
                    otaTask = new MtkOtaTask();
                }
                break;
            case JX:
                if (otaTask == null || !(otaTask instanceof JxOtaTask)) {
                    otaTask = new JxOtaTask(context);
                }
                break;
            case HUIDING:
                if (otaTask == null || !(otaTask instanceof HuidingOtaTask)) {
                    otaTask = new HuidingOtaTask();
                }
                break;
            default:
                Log.e(TAG, platform + "暂不支持！！！");
                break;
        }
    }

    public static CyOTAManager getInstance() {
        return INSTANCE;
    }

    /**
     * 释放资源
     */
    public void free() {
        if (otaTask != null) {
            // Clearing the task's callback before dropping the task means any later events from it
            // find a null callback and report nothing.
            otaTask.setCallback(null);
        }
        otaTask = null;
    }

    /**
     * 正在OTA？
     */
    public boolean isOTAIng() {
        if (otaTask != null) {
            return otaTask.running;
        }
        return false;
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
    public void setCyOTACallback(CyOTACallback callback) {
        this.callback = callback;
    }

    /**
     * 设置设备
     */
    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * 设置设备
     */
    public void setDevice(String mac) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * 设置OTA平台
     */
    public void setPlatform(CyOTAPlatform platform) {
        this.platform = platform;
    }

    /**
     * 开启OTA
     */
    public void startOTA() {
        createOtaTask();
        // The task is null when no platform was set, in which case startOTA does nothing and no
        // callback fires.
        if (otaTask != null) {
            otaTask.set(context, filePath);
            otaTask.setDevice(device);
            otaTask.setCallback(callback);
            otaTask.startOta();
        }
    }
}
