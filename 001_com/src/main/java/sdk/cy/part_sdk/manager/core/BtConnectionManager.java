/*
 * Keeps a Bluetooth LE link to one bound device, whose mac is stored through BtSDK. A connect
 * request runs connectDevice, verifyConnectable, connectToDevice and then startConnect; if the
 * device has no cached name, startConnect first runs a scan with a 25 s timeout, and each timeout
 * schedules a retry scan with a longer delay. Retries, reconnects and delayed connects all pass
 * through one main-looper Handler, and each of its steps stops once the bound mac is cleared. A
 * broadcast receiver turns adapter state changes into BtConnState updates, which setConnState
 * passes on to the registered callbacks. Subclasses provide the BaseConnService that does the GATT
 * work, and several methods cast it to GattConnService.
 */
package sdk.cy.part_sdk.manager.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_bt.core.scan.ScanListener;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.data.BtDevType;
import sdk.cy.part_extra.fix.PermissionFix;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.assist.BackDelayHelper;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.cfg.BtConfig;
import sdk.cy.part_sdk.debug.BtDataDebugHelper;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.enums.WristbandInteractiveStateEnum;
import sdk.cy.part_sdk.manager.BaseConnService;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

/**
 * The constructor calls initConnService, so a subclass's implementation runs before that
 * subclass's own field initialisers have run.
 */
abstract class BtConnectionManager {
    /**
     * Handler message codes. The scan-timeout, connect-device and retry-scan messages carry the
     * target BluetoothDevice in obj, while MSG_RECONNECT carries nothing and reads the bound mac
     * when it fires.
     */
    static final int MSG_RECONNECT = 0x101;
    static final int MSG_SCAN_TIMEOUT = 0x102;
    static final int MSG_CONNECT_DEVICE = 0x103;
    static final int MSG_RETRY_SCAN = 0x104;
    /**
     * True while a name scan is still waiting for its target. The listener sets it false on the
     * first match, so further results for the same device are ignored.
     */
    private boolean hadScanDevice;
    /**
     * Listener of the current name scan, kept so that a new scan or a timeout can unregister it.
     */
    private ScanListener nameScanListener;

    BleStateReceiver receiver = new BleStateReceiver();
    public BaseConnService connService = null;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt gatt;
    private BtConfig config;
    protected int mtu;
    protected BtDevType devType;
    /**
     * While true, verifyConnectable refuses every new connect. Code here only clears it, in
     * disConnectDevice and clearConnectPending.
     */
    protected boolean connectPending;
    /**
     * Set by a manual disconnect and cleared at the start of each startConnect. While it is set, a
     * CONNEXCEPTION state does not schedule a reconnect.
     */
    private boolean handDisconnected;
    private boolean connectStarted;
    /**
     * Counts the name-scan timeouts since the last connectToDevice and sets the retry delay. It is
     * reset there, or when the bound mac is found empty.
     */
    int scanRetryCount;
    /**
     * The Handler is bound to the main looper, so every message and posted runnable here runs on
     * the main thread.
     */
    private Handler handler;
    private WristbandInteractiveStateEnum interactiveState;
    protected WristbandDataReceiver dataReceiver;
    protected ConcurrentHashMap<BtConnCallback, Boolean> connCallbacks;
    protected BtConnState connState;

    public BtConnectionManager() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.config = null;
        this.mtu = 20;
        this.devType = BtDevType.WATCH_RING;
        this.connectPending = false;
        this.handDisconnected = false;
        this.connectStarted = false;
        this.gatt = null;
        this.scanRetryCount = 0;
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_RECONNECT:
                        reconnectBoundDevice();
                        break;
                    case MSG_SCAN_TIMEOUT:
                        // The round's listener goes with its scan, so it cannot act on a later one.
                        BleScanner.getInstance().unRegisterScanListener(nameScanListener);
                        // An empty bound mac ends the retry chain here: the counter resets and
                        // queued retry scans are dropped.
                        if (TextUtils.isEmpty(BtSDK.getBindMac())){
                            scanRetryCount = 0;
                            handler.removeMessages(MSG_RETRY_SCAN);
                            CYLog.logAndSave("设备已经不存在了");
                            return;
                        }
                        CYLog.logAndSave("25s后 还没有扫描到设备，停止扫描【】");
                        BleScanner.getInstance().stopScan();
                        handler.removeMessages(MSG_RETRY_SCAN);
                        scanRetryCount++;
                        Message message = new Message();
                        message.obj = msg.obj;
                        message.what = MSG_RETRY_SCAN;
                        // Delays: rounds 1 to 3 wait 15000 ms, round 4 waits (4-3)*10000 = 10000
                        // ms, round 5 waits 20000 ms, round 6 waits 30000 ms, growing by 10 s each
                        // round after that.
                        handler.sendMessageDelayed(message, scanRetryCount <= 3 ? 15000 : (scanRetryCount - 3) * 10000);
                        break;
                    case MSG_CONNECT_DEVICE:
                        // The bound mac is checked again at the moment of connecting, because the
                        // message was queued 300 ms earlier by the scan listener.
                        if (TextUtils.isEmpty(BtSDK.getBindMac())){
                            scanRetryCount = 0;
                            handler.removeMessages(MSG_RETRY_SCAN);
                            CYLog.logAndSave("设备已经不存在了");
                            return;
                        }
                        BluetoothDevice device = (BluetoothDevice) msg.obj;
                        connService.connectDevice(device);
                        break;
                    case MSG_RETRY_SCAN:
                        if (TextUtils.isEmpty(BtSDK.getBindMac())){
                            scanRetryCount = 0;
                            handler.removeMessages(MSG_RETRY_SCAN);
                            CYLog.logAndSave("设备已经不存在了");
                            return;
                        }
                        CYLog.logAndSave("开始下一轮的重新扫描【】");
                        device = (BluetoothDevice) msg.obj;
                        // This goes straight to startConnect and skips connectToDevice, so
                        // verifyConnectable does not run again and scanRetryCount keeps its count
                        // for the next delay.
                        startConnect(device);
                        break;
                }
            }
        };
        this.interactiveState = WristbandInteractiveStateEnum.IDLE;
        this.dataReceiver = new WristbandDataReceiver();
        this.connCallbacks = new ConcurrentHashMap<>();
        this.connState = null;
        // Falls back to a default BtConfig when the SDK has none, so config is non-null for the
        // rest of the object's life.
        if ((this.config = BtSDK.getInstance().getBtConfig()) == null) {
            this.config = new BtConfig();
        }
        this.startListen();
        // connService must be assigned before configDefaultUuid, which calls cfgUUID on it.
        this.connService = this.initConnService();
        this.configDefaultUuid();
    }

    private void configDefaultUuid() {
        this.connService.cfgUUID(WristbandUuid.getDefaultCfg(), false);
    }

    /**
     * Listens for adapter state changes and ACL connect and disconnect events. The receiver only
     * logs the ACL events.
     */
    private IntentFilter createStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return filter;
    }

    /**
     * Fetches the default adapter again before each connectDevice, so getRemoteDevice uses the
     * current adapter object.
     */
    private void refreshAdapter() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void handleBtOff() {
        this.setConnState(BtConnState.STATE_OFF);
    }

    /**
     * Reconnects only when the config asks for auto-connect after Bluetooth is enabled and the
     * Bluetooth permission check passes.
     */
    private void handleBtOn() {
        this.setConnState(BtConnState.STATE_ON);
        CYLog.logAndSave("蓝牙打开了");
        if (this.config != null && this.config.isAutoConnAfterBleEnable()){
            if (PermissionFix.FixBluetooth.isPermission(BtSDK.getContext())){
                CYLog.logAndSave("有权限，重连");
                this.scheduleReConnect();
            }else {
                CYLog.logAndSave("没有权限，不重连");
            }
        }
    }

    private void scheduleReConnect() {
        // removeCallbacksAndMessages(null) drops every pending message and runnable: scan
        // timeouts, retry scans, queued connects and the delayed stopScan. Only the new reconnect
        // stays queued.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.removeMessages(MSG_RECONNECT);
        if (this.bluetoothAdapter.isEnabled()) {
            // The delay comes from BackDelayHelper, so repeated reconnects follow whatever
            // schedule that helper returns.
            int nextDelay = BackDelayHelper.getInstance().getNextDelay();
            CYLog.logAndSave("延时" + nextDelay / 1000.0F + "秒 后重连");
            this.handler.sendEmptyMessageDelayed(MSG_RECONNECT, nextDelay);
        } else {
            CYLog.logAndSave("蓝牙已经关闭，不回连");
        }

    }

    /**
     * When it fires, an empty bound mac makes it tell the service to disconnect instead of
     * connecting.
     */
    private void reconnectBoundDevice() {
        if (!this.bluetoothAdapter.isEnabled()) {
            CYLog.logAndSave("蓝牙未打开");
        } else {
            String bindMac = BtSDK.getBindMac();
            CYLog.logAndSave("尝试重连, mac = " + bindMac);
            if (!TextUtils.isEmpty(bindMac)) {
                this.connectDevice(bindMac);
            } else {
                this.connService.disConnectDevice();
            }

        }
    }

    /**
     * Only stores the mac; nothing connects until connectDevice or a reconnect runs.
     */
    public void bindDevice(BleDevice device) {
        BtSDK.setBindMac(device.getMac());
    }

    /**
     * Clears all pending handler work, like scheduleReConnect, and then always queues a reconnect
     * after a fixed 1500 ms if the adapter is enabled.
     */
    public void cancelReConn() {
        CYLog.logAndSave("取消上一次的重新连接");
        this.handler.removeCallbacksAndMessages(null);
        this.handler.removeMessages(MSG_RECONNECT);
        if (this.bluetoothAdapter.isEnabled()) {
            int delay = 1500;
            CYLog.logAndSave("延时" + delay / 1000.0F + "秒 后重连");
            this.handler.sendEmptyMessageDelayed(MSG_RECONNECT, delay);
        } else {
            CYLog.logAndSave("蓝牙已经关闭，不回连");
        }

    }

    public void connectDevice(String mac) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, so the mac is
        // verified before it.
        this.refreshAdapter();
        if (!this.verifyConnectable(mac)) {
            return;
        }
        this.connectToDevice(this.bluetoothAdapter.getRemoteDevice(mac));
    }

    public void createBond() {
        GattConnService service = (GattConnService)this.connService;
        if (service != null) {
            service.createBond();
        }
    }

    /**
     * Marks the disconnect as manual, so the next CONNEXCEPTION does not start a reconnect. It
     * also clears connectPending so a later connect is not refused.
     */
    public void disConnectDevice() {
        CYLog.logAndSave("=====>手动处理断开");
        this.handDisconnected = true;
        this.connectPending = false;
        this.connService.disConnectDevice();
    }

    public BaseConnService getBaseConnService() {
        return this.connService;
    }

    public BtConnState getBtConnState() {
        return this.connState;
    }

    public BtDevType getBtDevType() {
        return this.devType;
    }

    public int getMtu() {
        return this.mtu;
    }

    public WristbandInteractiveStateEnum getWristbandInteractiveStateEnum() {
        return this.interactiveState;
    }

    /**
     * True only when the service reports a live link and the last reported state is CONNECTED.
     */
    public boolean isBtConnected() {
        boolean bleConnected = this.isBleConnected();
        BtConnState state = this.getBtConnState();
        return bleConnected && state == BtConnState.CONNECTED;
    }

    public boolean isHandDisConn() {
        return this.handDisconnected;
    }

    /**
     * Reads the isWriting flag of the GattConnService.
     */
    public boolean isMutualRunning() {
        return ((GattConnService)this.connService).isWriting;
    }

    /**
     * Registered callbacks get the value true, and setConnState notifies only entries whose value
     * is true. Registering the same callback twice keeps a single entry.
     */
    public void registerConnCallback(BtConnCallback callback) {
        if (callback != null) {
            this.connCallbacks.put(callback, true);
        }

    }

    public void registerWristbandCallback(WristbandDataCallback callback) {
        this.dataReceiver.addCallback(callback);
    }

    public void removeBond() {
        GattConnService service = (GattConnService)this.connService;
        if (service != null) {
            service.removeBond();
        }
    }

    public void requestConnSpace(int space) {
        GattConnService service = (GattConnService)this.connService;
        if (service != null) {
            service.requestConnSpace(space);
        }
    }

    public void requestMtu(int mtu) {
        GattConnService service = (GattConnService)this.connService;
        if (service != null) {
            service.requestMtu(mtu);
        }
    }

    /**
     * Feeds data to the data receiver as if it came from the device, on the caller's thread.
     */
    public void simulateData(BtServiceCharacteristicUUID uuid, byte[] data) {
        BtDataDebugHelper debugHelper = BtDataDebugHelper.getInstance();
        Objects.requireNonNull(debugHelper);
        WristbandDataReceiver receiver = this.dataReceiver;
        if (receiver != null) {
            receiver.onCharacteristicChanged(uuid, data);
        }

    }

    /**
     * Registration is skipped when the SDK has no context, and any exception is only printed.
     */
    public void startListen() {
        try {
            Context context;
            if ((context = BtSDK.getContext()) != null) {
                context.registerReceiver(this.receiver, this.createStateFilter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException on
     * Android; that is caught and printed here.
     */
    public void stopListen() {
        try {
            BtSDK.getContext().unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unBindDevice() {
        BtSDK.setBindMac(null);
    }

    public void unRegisterConnCallback(BtConnCallback callback) {
        if (callback != null) {
            // Unregistering drops the entry, so the map holds only registered callbacks.
            this.connCallbacks.remove(callback);
        }

    }

    public void unRegisterWristbandCallback(WristbandDataCallback callback) {
        this.dataReceiver.removeCallback(callback);
    }

    protected boolean isConnectPending() {
        return this.connectPending;
    }

    protected void clearConnectPending() {
        this.connectPending = false;
    }


    /**
     * Before starting, it drops any earlier timeout, queued connect and listener, so only one name
     * scan is active at a time.
     */
    private void scanForDeviceName(final BluetoothDevice target) {
        hadScanDevice = true;
        this.handler.removeMessages(MSG_SCAN_TIMEOUT);
        this.handler.removeMessages(MSG_CONNECT_DEVICE);
        BleScanner.getInstance().unRegisterScanListener(nameScanListener);
        BleScanner.getInstance().registerScanListener(nameScanListener = new ScanListener() {
            @Override
            public void onScan(BleDevice bleDevice) {
                if (BleScanner.isDebug)
                    CYLog.logAndSave("hadScanDeviceFlag=====>" + hadScanDevice + "///扫描到的设备:" + bleDevice.toString());
                // Macs are compared without regard to case, and only while hadScanDevice is still
                // true.
                if (hadScanDevice && bleDevice != null && bleDevice.getMac().equalsIgnoreCase(target.getAddress())) {
                    BleScanner.getInstance().unRegisterScanListener(this);
                    hadScanDevice = false;
                    // 取消超时
                    handler.removeMessages(MSG_SCAN_TIMEOUT);
                    BleScanner.getInstance().stopScan();
                    Message message = new Message();
                    message.what = MSG_CONNECT_DEVICE;
                    message.obj = target;
                    // The connect goes through MSG_CONNECT_DEVICE, so the bound-mac check runs
                    // again before connecting.
                    handler.sendMessageDelayed(message, 300);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                CYLog.logAndSave("onScanFailed====>" + errorCode);
            }
        });
        BleScanner.getInstance().startScan();
        Message timeoutMessage = new Message();
        timeoutMessage.obj = target;
        timeoutMessage.what = MSG_SCAN_TIMEOUT;
        // If no match arrives within 25 s, MSG_SCAN_TIMEOUT stops the scan and schedules the next
        // retry round.
        this.handler.sendMessageDelayed(timeoutMessage, 25000L);
    }

    /**
     * Every state reaches the callbacks. Only CONNEXCEPTION may schedule a reconnect, and only
     * when a config exists, the disconnect was not manual, auto-reconnect is on and the permission
     * check passes.
     */
    protected final void handleConnState(BtConnState state) {
        this.setConnState(state);
        if (state == BtConnState.CONNEXCEPTION) {
            if (this.config != null && !this.isHandDisConn() && this.config.isAutoReConn()) {
                CYLog.logAndSave("连接异常");
                if (PermissionFix.FixBluetooth.isPermission(BtSDK.getContext())){
                    CYLog.logAndSave("有权限，重连");
                    this.scheduleReConnect();
                }else {
                    CYLog.logAndSave("没有权限，不重连");
                }
            }
        }
    }

    private void onAdapterStateChanging(boolean turningOn) {
        this.setConnState(turningOn ? BtConnState.STATE_ON_ING : BtConnState.STATE_OFF_ING);
        CYLog.logAndSave("蓝牙正在" + (turningOn ? "打开" : "关闭"));
    }

    /**
     * The checks run in order and the first one that fails ends the call: adapter enabled, mac
     * well formed, no connect pending, and not already connected.
     */
    private boolean verifyConnectable(String mac) {
        if (!BtDataUtil.isBLeEnabled()) {
            CYLog.logAndSave("verifyConnBefore，蓝牙没有打开呢！");
            return false;
        } else if (!BtDataUtil.isRightBleMacAddress(mac)) {
            CYLog.logAndSave("verifyConnBefore，mac地址都不对,地址要注意大写,且不能为空！！！！！");
            return false;
        } else if (this.connectPending) {
            CYLog.logAndSave("verifyConnBefore，ble-当前已经发出了连接请求，还没响应，不需要再发送这次请求");
            return false;
        } else if (this.connService != null && this.connService.isBLEConnected()) {
            CYLog.logAndSave("verifyConnBefore，已经是连接的，，不需要继续往下执行了");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs on every adapter state broadcast, and only when the service is a GattConnService.
     */
    protected void resetConnService() {
        if (this.getBaseConnService() != null && this.getBaseConnService() instanceof GattConnService) {
            ((GattConnService)this.getBaseConnService()).updateUuids();
        }

    }

    protected boolean isBleConnected() {
        return this.connService != null && this.connService.isBLEConnected();
    }

    /**
     * Reports CONNECTING, which is not CONNEXCEPTION, so this call never starts a reconnect by
     * itself.
     */
    private void startConnect(BluetoothDevice device) {
        connectStarted = false;
        this.handDisconnected = false;
        this.handleConnState(BtConnState.CONNECTING);
        String brand = Build.BRAND;
        CYLog.logAndSave("发起连接的手机型号:" + brand);
        // A device whose name is already known connects at once; otherwise a scan must first see
        // the device before the connect is sent.
        if (!TextUtils.isEmpty(device.getName())) {
            CYLog.logAndSave("名称不为空，可以直接发起连接");
            // On the two brands matched here it also starts a scan and posts a stopScan runnable
            // 15 s later, while the connect goes ahead.
            if (brand.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("VIVO")) {
                BleScanner.getInstance().startScan();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleScanner.getInstance().stopScan();
                    }
                }, 15000);
            }
            connService.connectDevice(device);
        } else {
            CYLog.logAndSave("名称为空，需要开启一下扫描来缓存一下设备名称");
            scanForDeviceName(device);
        }
    }

    private void connectToDevice(BluetoothDevice device) {
        if (this.verifyConnectable(device.getAddress())) {
            CYLog.logAndSave("当前实际发出连接请求的设备是:" + device.getAddress() + " -> ");
            // A new connect restarts the retry schedule, so the first timeout waits 15 s again.
            this.scanRetryCount = 0;
            handler.removeMessages(MSG_RETRY_SCAN);
            this.startConnect(device);
        }

    }

    protected void setInteractiveState(WristbandInteractiveStateEnum state) {
        this.interactiveState = state;
    }

    /**
     * The state is stored before callbacks run, so getBtConnState inside a callback already
     * returns the new value.
     */
    protected void setConnState(BtConnState state) {
        this.connState = state;
        CYLog.logAndSave("当前连接状态:" + this.connState);

        try {
            if (this.connCallbacks != null) {
                // ConcurrentHashMap iterators do not throw when callbacks are added or removed
                // during the loop.
                Iterator<Map.Entry<BtConnCallback, Boolean>> iterator = this.connCallbacks.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<BtConnCallback, Boolean> entry = iterator.next();
                    if (entry.getValue()) {
                        BtConnCallback callback = entry.getKey();
                        callback.onConnState(this.connState);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onConnReset() {
    }

    /**
     * Called once from the constructor. The result must not be null, because configDefaultUuid
     * calls cfgUUID on it.
     */
    abstract BaseConnService initConnService();

    private class BleStateReceiver extends BroadcastReceiver {
        private BleStateReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            CYLog.logAndSave("BleStateReceiver " + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Integer.MIN_VALUE is the default when the extra is missing; it matches no case,
                // so such a broadcast is ignored.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE)) {
                    case BluetoothAdapter.STATE_OFF:
                        CYLog.logAndSave("当前系统蓝牙处于关闭状态");
                        BtConnectionManager.this.resetConnService();
                        BtConnectionManager.this.handleBtOff();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        CYLog.logAndSave("当前系统蓝牙正在关闭......");
                        BtConnectionManager.this.resetConnService();
                        BtConnectionManager.this.onAdapterStateChanging(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        CYLog.logAndSave("当前系统蓝牙处于开启状态");
                        BtConnectionManager.this.resetConnService();
                        BtConnectionManager.this.handleBtOn();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        CYLog.logAndSave("当前系统蓝牙正在打开......");
                        BtConnectionManager.this.resetConnService();
                        BtConnectionManager.this.onAdapterStateChanging(true);
                }
            } else {
                // Broadcasts other than adapter state changes are only logged with the device
                // address.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    CYLog.logAndSave("设备为空，不需要往后执行......");
                    return;
                }

                CYLog.logAndSave("跟本次广播相关的设备===>" + device.getAddress());
            }

        }
    }
}
