package com.app.cy.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.cy.common.sp.SpMap;

import sdk.cy.part_extra.log.CYLog;

/**
 * The watch's classic Bluetooth (BT 3.0, calls and music): its bond with the phone. The watch is
 * the bound device's Bluetooth MAC (SpMap.Device.getBtMac).
 */
public class BT30Helper {

    private static final BT30Helper bt30Helper = new BT30Helper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BT30Helper getInstance() {
        return bt30Helper;
    }

    public boolean isBtBond() {
        BluetoothDevice device = getDevice();
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean isBtA2dpConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Asks the phone to bond with the watch, on the main thread; a request not yet run is dropped
     * by clearHandler.
     */
    public void btAddBond() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            BluetoothDevice device = getDevice();
            if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
                CYLog.logAndSave("BT3.0 开始配对 = " + device.createBond());
            }
        });
    }

    /**
     * Removes the phone's bond with the watch (a hidden call of BluetoothDevice).
     */
    public void btRemoveBond() {
        BluetoothDevice device = getDevice();
        if (device == null || device.getBondState() == BluetoothDevice.BOND_NONE) return;
        try {
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            CYLog.logAndSave("BT3.0 解除配对失败 = " + e);
        }
    }

    public void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    private BluetoothDevice getDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = SpMap.Device.getBtMac();
        if (adapter == null || TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) return null;
        return adapter.getRemoteDevice(mac);
    }
}
