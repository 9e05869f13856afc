/*
 * Abstract base for one Bluetooth link. It holds the UUIDs used to write and receive, plus the
 * file-transfer UUIDs and a callback, and declares the connect, state, send and read operations
 * that subclasses implement. cfgUUID keeps a list of service/characteristic sets and copies the
 * first entry's UUIDs into the active fields. Appending therefore leaves the active UUIDs
 * unchanged once one set exists, while replacing makes the new set active. The MAC-string
 * connectDevice resolves the device through the default adapter and hands it to the subclass's
 * connectDevice.
 */
package sdk.cy.part_sdk.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BsEcgUuid;
import sdk.cy.part_sdk.manager.core.IntelMutualCallback;
import sdk.cy.part_sdk.manager.core.WristbandUuid;
import sdk.cy.part_sdk.manager.extend.serviceChara.ServiceChara;

public abstract class BaseConnService {

    // 服务和特征值UUID
    protected UUID serviceUuid = null;
    /**
     * Stays null until cfgUUID has run at least once; serviceUuid and charaReceiveUuid follow the
     * same rule.
     */
    protected UUID charaWriteUuid = null;
    protected UUID charaReceiveUuid = null;

    /** 文件传输相关 */
    protected UUID fileTransServiceUuid = WristbandUuid.getFileTransServiceUUID();
    protected UUID fileTransNotifyUuid = WristbandUuid.getFileTransNotifyUUID();

    /**
     * Only index 0 is used, so later entries added with append = true are stored but never become
     * active here. An empty list leaves the three fields untouched.
     */
    private void updateUuids() {
        CYLog.log("serviceCharacteristicsList.size = " + serviceCharacteristicsList);
        if (serviceCharacteristicsList.size() > 0) {
            ServiceChara sc = serviceCharacteristicsList.get(0);
            serviceUuid = sc.getServiceUUid();
            charaWriteUuid = sc.getCharaWriteUUid();
            charaReceiveUuid = sc.getCharaReceiveUUid();
        }
    }

    protected IntelMutualCallback intelMutualCallback;

    // 默认UUID配置，如果有需要自定义或者默认配置，在此增加

    protected List<ServiceChara> serviceCharacteristicsList = new ArrayList<>();
    protected ServiceChara defaultCfg = BsEcgUuid.getDefaultCfg();

    public BaseConnService(IntelMutualCallback callback) {
        intelMutualCallback = callback;
    }

    public IntelMutualCallback getIntelMutualCallback() {
        return intelMutualCallback;
    }

    /**
     * 对于一个系列的手环，服务、特征一般只有一套，如果不同的手环服务、特征不一致，需要动态处理（通知不考虑）
     *
     * @param config 服务UUID，特征值（写）UUID，特征值（收）UUID
     * @param append 是否追加（true => 加到尾部 以支持就配置与新配置并存、false => 清除原有的，追加）
     */
    public void cfgUUID(ServiceChara config, boolean append) {
        // Example: with [A] stored, cfgUUID(B, true) gives [A, B] and A stays active, while
        // cfgUUID(B, false) gives [B] and B becomes active.
        if (!append) serviceCharacteristicsList.clear();
        serviceCharacteristicsList.add(config);
        updateUuids();
    }

    public abstract void onConnectState(BtConnState connState);

    public abstract void disConnectDevice();

    /**
     * 连接系统的蓝牙设备
     * @param bluetoothDeviceCore
     */
    public abstract void connectDevice(BluetoothDevice bluetoothDeviceCore);

    /**
     * 使用蓝牙MAC地址连接
     * @param uuidMac
     */
    public void connectDevice(String uuidMac) {
        // getRemoteDevice throws IllegalArgumentException when the string is not a valid MAC
        // address, so the subclass method is never reached in that case.
        connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(uuidMac));
    }

    /**
     * 获取当前连接状态
     *
     * @return true = 已连接 false = 断开连接
     */
    public abstract boolean isBLEConnected();

    public abstract void sendByByte(byte[] bytes);
    public abstract void sendByByte(UUID serviceUUID, UUID charaUUID, byte[] bytes);
    public abstract void sendByByteWithResp(byte[] bytes);
    public abstract void sendByByteWithResp(UUID serviceUUID, UUID charaUUID, byte[] bytes);
    public abstract void sendByString(String str);
    public abstract void sendByString(UUID serviceUUID, UUID charaUUID, String str);
    public abstract void readData(UUID serviceUuid, UUID charaReadUuid);

}
