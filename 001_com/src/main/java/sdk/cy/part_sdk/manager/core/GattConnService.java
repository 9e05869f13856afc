/*
 * Links the SDK to a wristband through a BleAbsConnManager and routes that manager's callbacks.
 * connectDevice hands the device to the manager, and onDiscoveredServices stores the
 * BluetoothGatt. loadCfg then schedules a delayed message whose handler runs identifyDevice, which
 * picks the write and receive characteristics and either reports CONNECTED or rejects the device.
 * Incoming notifications and reads go to the IntelMutualCallback, while each acknowledged write
 * advances whichever dial, custom dial or OTA push helper is active, or else BandSessionManager.
 * Every connection state change passes through onConnectState, which stops all sync and push
 * helpers before BandSessionManager is attached on CONNECTED.
 */
package sdk.cy.part_sdk.manager.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

import band.session.api.core.link.gatt.BandSessionManager;
import sdk.cy.part_bt.core.conn.nordic.BleAbsConnManager;
import sdk.cy.part_data.data.BtDevType;
import sdk.cy.part_data.dataProcessor.bsEcg.BsEcgFileParser;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.BaseConnService;
import sdk.cy.part_sdk.manager.extend.serviceChara.ServiceChara;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandMsgPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

/**
 * nordic 框架实现
 */
class GattConnService extends BaseConnService {
    /**
     * Set by onDiscoveredServices and used by identification, reads, UUID-targeted writes and
     * isBLEConnected; it stays null until the manager reports discovered services.
     */
    private BluetoothGatt gatt;
    private BleAbsConnManager connManager = null;
    /**
     * The only message code the handler acts on; it triggers identifyDevice.
     */
    private static final int MSG_DISCOVER_SERVICES = 257;
    /**
     * Chosen by identifyDevice. Every send method checks for a non-null writeChara before writing,
     * and receiveChara gets notifications enabled once identification succeeds.
     */
    private BluetoothGattCharacteristic writeChara;
    private BluetoothGattCharacteristic receiveChara;

    public GattConnService(IntelMutualCallback intelMutualCallback) {
        super(intelMutualCallback);
        // The field initializer has already set connManager to null when this runs, so each
        // instance builds its own manager whose overridden hooks forward events back into this
        // service.
        if (connManager == null) {
            connManager = new BleAbsConnManager(BtSDK.getContext()) {

                @Override
                protected void loadCfg() {
                    //发个延迟消息，去识别设备
                    GattConnService.this.handler.removeMessages(MSG_DISCOVER_SERVICES);
                    GattConnService.this.handler.sendEmptyMessageDelayed(MSG_DISCOVER_SERVICES, 1000);
                }

                @Override
                protected void onBeforeReadData(UUID serviceUuid, UUID charaUuid) {
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(serviceUuid, charaUuid);
                    // ConnHelper learns the target before the manager reads it; the value comes
                    // back through onDataRead.
                    ConnHelper.getInstance(GattConnService.this).beforeRead(uuid);
                }

                @Override
                protected void onBeforeReqMTU(BluetoothDevice device) {
                    ConnHelper.getInstance(GattConnService.this).beforeReqMtu();
                }

                @Override
                protected void onBeforeWriteData(UUID serviceUuid, UUID charaUuid, byte[] data) {
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(serviceUuid, charaUuid);
                    ConnHelper.getInstance(GattConnService.this).beforeWrite(uuid, data);
                }

                @Override
                protected void onConnectStateChange(BtConnState connState) {
                    // The service's own state handling runs first, so the helpers are already
                    // stopped when ConnHelper reacts.
                    GattConnService.this.onConnectState(connState);
                    ConnHelper.getInstance(GattConnService.this).onConnectStateChanged();

                    // Clearing every message with a null token drops a pending identification, so
                    // a state change inside the one-second window cancels it.
                    GattConnService.this.handler.removeCallbacksAndMessages(null);
                }

                @Override
                protected void onDataChanged(final BluetoothGattCharacteristic characteristic, byte[] dats, int length) {
                    UUID serviceUuid = characteristic.getService().getUuid();
                    UUID characteristicUuid = characteristic.getUuid();
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(serviceUuid, characteristicUuid);
                    CYLog.log("接收到数据：" + characteristicUuid + " -> " + BtDataUtil.byte2HexStr(dats));
                    // The callback is guarded so that an exception there does not stop the
                    // BandSessionManager notification below.
                    try {
                        if (intelMutualCallback != null)
                            intelMutualCallback.onDataReceive(uuid, dats);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (characteristic.getUuid().equals(BandSessionManager.NOTIFY_CHARA_UUID)) {
                        BandSessionManager.getInstance(BtSDK.getContext()).onNotifyReceived();
                    }
                }

                @Override
                protected void onDataRead(final BluetoothGattCharacteristic characteristic, byte[] dats) {
                    UUID serviceUuid = characteristic.getService().getUuid();
                    UUID characteristicUuid = characteristic.getUuid();
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(serviceUuid, characteristicUuid);
                    CYLog.log("读取到数据：" + characteristicUuid + " -> " + BtDataUtil.byte2HexStr(dats));
                    // Reads of the standard model number characteristic (0x2A24) are only logged
                    // and never forwarded to the callback.
                    boolean isModelNumberUuid = (characteristicUuid.equals(UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")));//型号字符串读取
                    if (!isModelNumberUuid) {
                        try {
                            if (intelMutualCallback != null)
                                intelMutualCallback.onDataReceive(uuid, dats);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onDataWriteFail(BluetoothGattCharacteristic characteristic, byte[] data, int status) {
                    CYLog.log("onDataWriteFail:" + characteristic.getUuid().toString() + "->" + BtDataUtil.byte2HexStr(data));
                }

                @Override
                protected void onDataWriteSuccess(BluetoothGattCharacteristic characteristic, byte[] dats) {
                    // Only one branch runs, in the priority order dial push, custom dial push,
                    // OTA. A helper's next() is called only while its file is being written, so
                    // each acknowledged write advances that helper. BandSessionManager hears of a
                    // write success only when no push is active and the write was on its write
                    // characteristic.
                    if (WristbandBasePushHelper.getInstance().isPushing()) {
                        CYLog.log("当前正在推送表盘:");
                        if (WristbandBasePushHelper.getInstance().isDialFileWriting()) {
                            WristbandBasePushHelper.getInstance().next();
                        }
                    } else if (WristbandCustomDialPushHelper.getInstance().isPushing()) {
                        CYLog.log("当前正在推送自定义表盘:" + BtDataUtil.byte2HexStr(dats));
                        if (WristbandCustomDialPushHelper.getInstance().isDialFileWriting()) {
                            WristbandCustomDialPushHelper.getInstance().next();
                        }
                    } else if (WristbandOtaHelper.getInstance().isPushing()) {
                        CYLog.log("当前正在推送ota:");
                        if (WristbandOtaHelper.getInstance().isOtaFileWriting()) {
                            WristbandOtaHelper.getInstance().next();
                        }
                    } else {
                        if (characteristic.getUuid().equals(BandSessionManager.WRITE_CHARA_UUID)) {
                            BandSessionManager.getInstance(BtSDK.getContext()).onWriteSuccess();
                        }
                    }
                }

                @Override
                protected void onDiscoveredServices(BluetoothGatt gatt) {
                    // Only stores the handle; identification waits for the delayed message
                    // scheduled by loadCfg.
                    GattConnService.this.gatt = gatt;
                }

                @Override
                protected void onMtuChange(int mtu) {
                    if (intelMutualCallback != null) {
                        intelMutualCallback.onMtuChange(mtu);
                    }
                    // BandSessionManager learns the new MTU even when no callback is registered.
                    BandSessionManager.getInstance(BtSDK.getContext()).onMtuChanged(mtu);
                }

            };
        }
    }

    /**
     * 识别已连接设备的服务与特征
     */
    private final void identifyDevice() {
        CYLog.logAndSave("开始识别设备");
        // The lookup tries three sources in order: the configured service UUID, then the first
        // entry of serviceCharacteristicsList whose service exists, then defaultCfg. A match from
        // either of the first two marks the device WATCH_RING, and the last marks it BS_ECG.
        BluetoothGattService service = gatt.getService(this.serviceUuid);
        if (service == null) {
            CYLog.log("默认的手环uuid没有匹配到，需要找适配列表里面的" + this.serviceCharacteristicsList);
            for (ServiceChara sc : this.serviceCharacteristicsList) {
                service = gatt.getService(sc.getServiceUUid());
                if (service != null) {
                    writeChara = service.getCharacteristic(sc.getCharaWriteUUid());
                    receiveChara = service.getCharacteristic(sc.getCharaReceiveUUid());
                    // The loop stops at the first matching service even if its characteristics are
                    // missing; in that case the completeness check below fails.
                    break;
                }
            }
        } else {
            receiveChara = service.getCharacteristic(charaReceiveUuid);
            writeChara = service.getCharacteristic(charaWriteUuid);
        }
        if (service == null) {
            CYLog.log("手表的uuid都没有匹配到，尝试匹配血糖心电");
            try {
                // If the default service is absent, getService returns null and the next line
                // throws. The exception is caught, service stays null, devType is not
                // set, and the device is treated as unsupported.
                service = gatt.getService(this.defaultCfg.getServiceUUid());
                receiveChara = service.getCharacteristic(this.defaultCfg.getCharaReceiveUUid());
                writeChara = service.getCharacteristic(this.defaultCfg.getCharaWriteUUid());
                BtManager.getInstance().devType = BtDevType.BS_ECG;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BtManager.getInstance().devType = BtDevType.WATCH_RING;
        }

        try {
            // The file transfer notify channel is optional: when its service or characteristic is
            // absent, the exception is caught and identification continues.
            BluetoothGattCharacteristic fileTransReceiiveChara = gatt.getService(fileTransServiceUuid).getCharacteristic(fileTransNotifyUuid);
            connManager.enableNotification(fileTransReceiiveChara);
            connManager.setCharacteristicNotificationCallback(fileTransReceiiveChara);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //特征不为空，识别成功
        if (service != null && receiveChara != null && writeChara != null) {
            CYLog.log("识别成功，是本SDK 支持的设备 = " + BtManager.getInstance().devType);
            connManager.enableNotification(receiveChara);
            connManager.setCharacteristicNotificationCallback(receiveChara);
            // CONNECTED is reported from here, so callers see a connected state only after the
            // characteristics are known and notifications are enabled.
            this.onConnectState(BtConnState.CONNECTED);
            return;
        }
        CYLog.log("无识别结果，未知设备！！！断开连接");
        if (this.intelMutualCallback != null) {
            this.intelMutualCallback.notSupport();
        }
        //出现这种情况识别失败时，断开连接
        disConnectDevice();
    }

    /**
     * Created with the no-argument constructor, so its messages, and therefore identifyDevice, run
     * on the looper of the thread that constructs this service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DISCOVER_SERVICES) {
                identifyDevice();
            }
        }
    };

    public BluetoothGatt getGatt() {
        // Returns null until services have been discovered.
        return this.gatt;
    }

    @Override
    public void connectDevice(BluetoothDevice device) {
        connManager.connDevice(device);
    }

    protected boolean isGattConnected() {
        if (this.connManager == null) {
            return false;
        }
        return this.connManager.isConnected();
    }

    @Override
    public void disConnectDevice() {
        connManager.disConnectDevice();
    }

    public void removeBond() {
        if (connManager != null) {
            // The bond removal request is queued on the manager rather than run at once.
            connManager.removeBond().enqueue();
        }
    }

    @Override
    public boolean isBLEConnected() {
        // A link counts only if the connected device's address equals the MAC bound in BtSDK; for
        // example, a live link to another band returns false. Any exception, such as gatt still
        // being null, also gives false.
        boolean conn = connManager.isConnected();
        if (conn) {

            try {
                String cyMac = BtSDK.getBindMac();
                BluetoothDevice device = this.gatt.getDevice();
                CYLog.logAndSave(" 内部SDK mac = " + cyMac);
                CYLog.logAndSave(" 当前连接的设备 mac = " + device.getAddress());
                conn = device.getAddress().equals(cyMac);
            } catch (Exception e) {
                e.printStackTrace();
                conn = false;
                CYLog.logAndSave("isBLEConnected 异常 getLocalizedMessage = " + e.getLocalizedMessage());
                CYLog.logAndSave("isBLEConnected 异常 getMessage = " + e.getMessage());
            }
        }
        return conn;
    }

    @Override
    public void onConnectState(BtConnState connState) {
        // Every state change, CONNECTED included, clears the write flag and stops any running
        // sync, push, OTA or message helper, so a new connection starts with no transfer in
        // progress.
        isWriting = false;
        if (intelMutualCallback != null) {
            intelMutualCallback.onConnectedStateChange(connState);
        }

        if (WristbandDataSyncHelper.getInstance().isSyncing()) {
            WristbandDataSyncHelper.getInstance().setSyncing(false);
            WristbandDataSyncHelper.getInstance().free();
        }
        if (WristbandBasePushHelper.getInstance().isPushing()) {
            WristbandBasePushHelper.getInstance().setPushing(false);
        }
        if (WristbandCustomDialPushHelper.getInstance().isPushing()) {
            WristbandCustomDialPushHelper.getInstance().setPushing(false);
        }
        if (WristbandOtaHelper.getInstance().isPushing()) {
            WristbandOtaHelper.getInstance().setPushing(false);
        }

        if (WristbandMsgPushHelper.getInstance().isPushing()) {
            WristbandMsgPushHelper.getInstance().setPushing(false);
        }

        if (BsEcgFileParser.getInstance().isStartReceiveData()) {//断开连接后，清空本地的计数功能
            BsEcgFileParser.getInstance().resetFlag();
        }

        // BandSessionManager is attached only after the helpers are reset, and it receives the
        // gatt stored by onDiscoveredServices.
        if (connState == BtConnState.CONNECTED) {
            BandSessionManager.getInstance(BtSDK.getContext()).onConnected();
            BandSessionManager.getInstance(BtSDK.getContext()).attach(this.connManager, this.gatt);
        }
    }

    @Override
    public void readData(UUID serviceUUID, UUID charaUUID) {
        CYLog.logAndSave("读取特征");
        // Requires the service to exist on the stored gatt; the value arrives later through
        // onDataRead.
        BluetoothGattCharacteristic characteristic = this.gatt.getService(serviceUUID)
                .getCharacteristic(charaUUID);
        connManager.read(characteristic);
    }

    /**
     * Set by every send method; within this class only onConnectState clears it.
     */
    public boolean isWriting = false;

    /**
     * 向默认的服务 的默认的特征写数据
     */
    @Override
    public void sendByByte(byte[] bytes) {
        if (writeChara != null) {
            // A null payload returns before the flag or the shared characteristic is touched.
            if (bytes == null) return;
            isWriting = true;
            // writeChara is shared by all default sends, so its value and write type are set right
            // before each write.
            writeChara.setValue(bytes);
            writeChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            connManager.write(writeChara);
        }
    }

    /**
     * 向默认的服务 的默认的特征写数据
     */
    @Override
    public void sendByByteWithResp(byte[] bytes) {
        if (writeChara != null) {
            if (bytes == null) return;
            isWriting = true;
            writeChara.setValue(bytes);
            // The write type is set to with-response explicitly because the same characteristic
            // object is shared by every send method.
            writeChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            connManager.write(writeChara);
        }
    }

    /**
     * 向默认的服务 的默认的特征写数据
     */
    @Override
    public void sendByString(String string) {
        if (writeChara != null) {
            if (string == null) return;
            isWriting = true;
            // The string is taken as hex text and converted by BtDataUtil.hexStr2Byte before
            // writing.
            writeChara.setValue(BtDataUtil.hexStr2Byte(string));
            writeChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            connManager.write(writeChara);
        }
    }

    /**
     * 告诉系统需要与远程设备进行捆绑
     */
    public void createBond() {
        if (connManager != null) {
            // The bond request is queued on the manager, like removeBond.
            connManager.createBond().enqueue();
        }
    }

    public void requestConnSpace(int condition) {
        if (this.connManager != null) {
            this.connManager.requestConnSpace(condition);
        }
    }

    public void requestMtu(int mtu) {
        if (connManager != null) {
            // When the manager reports a change, onMtuChange passes the value to both the callback
            // and BandSessionManager.
            connManager.reqMTU(mtu);
        }
    }

    protected void updateUuids() {
        if (this.connManager != null) {
            // Only clears the manager's flag; no characteristics are looked up again here.
            this.connManager.clearFlag();
        }
    }

    /**
     * 向指定uuid组合的 特征写数据
     *
     * @attention 请确认已发现相应的 uuid 组合的特征存在
     */
    @Override
    public void sendByByteWithResp(UUID serviceUuid, UUID charaUuid, byte[] data) {
        // The writeChara check ties these UUID-targeted writes to a successful identification,
        // even though they write a different characteristic looked up on the stored gatt.
        if (writeChara != null) {
            isWriting = true;
            BluetoothGattCharacteristic gattChara = this.gatt.getService(serviceUuid)
                    .getCharacteristic(charaUuid);
            gattChara.setValue(data);
            gattChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            connManager.write(gattChara);
        }
    }

    /**
     * 向指定uuid组合的特征写数据
     *
     * @attention 请确认已发现相应的 uuid 组合的特征存在
     */
    @Override
    public void sendByByte(UUID serviceUuid, UUID charaUuid, byte[] data) {
        if (writeChara != null) {
            isWriting = true;
            // The service must exist on the stored gatt; only the write type differs from the
            // with-response variant above.
            BluetoothGattCharacteristic gattChara = this.gatt.getService(serviceUuid)
                    .getCharacteristic(charaUuid);
            gattChara.setValue(data);
            gattChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            connManager.write(gattChara);
        }
    }

    @Override
    public void sendByString(UUID serviceUuid, UUID charaUuid, String hexDat) {
        if (writeChara != null) {
            isWriting = true;
            BluetoothGattCharacteristic gattChara = this.gatt.getService(serviceUuid)
                    .getCharacteristic(charaUuid);
            // Like sendByString(String), the string is decoded as hex text.
            gattChara.setValue(BtDataUtil.hexStr2Byte(hexDat));
            gattChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            connManager.write(gattChara);
        }
    }
}
