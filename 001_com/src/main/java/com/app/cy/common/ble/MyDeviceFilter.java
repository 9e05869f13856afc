/*
 * Decides which scanned BLE devices are accepted, by matching their name or the hex form of their
 * advertisement bytes. One shared instance does this.
 */
package com.app.cy.common.ble;

import android.text.TextUtils;

import sdk.cy.part_bt.core.scan.BleDeviceFilter;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class MyDeviceFilter extends BleDeviceFilter<BleDevice> {

    private MyDeviceFilter(){

    }

    private static MyDeviceFilter instance = new MyDeviceFilter();

    public static MyDeviceFilter getInstance(){
        return instance;
    }

    @Override
    public boolean filter(BleDevice bleDevice) {
        // Devices with no name are rejected before their scan bytes are read. A named device
        // passes if its hex scan data holds either marker, or if its name equals the fixed model
        // string in any case.
        if(!TextUtils.isEmpty(bleDevice.getName())){
            String hex = BtDataUtil.byte2HexStr(bleDevice.getScanBytes());
            // target data
            if(hex.contains("0FFF3412")){
                return true;
            } else if(hex.contains("0BFF3412")){
                return true;
            } else if(bleDevice.getName().equalsIgnoreCase("WTK230")){
                return true;
            }
        }
        return false;
    }

    /**
     * 广播数据中是否含有 0BFF3412
     */
    public static boolean isFitWinnerDevice(BleDevice bleDevice){
        // A null device or null scan bytes gives false before any conversion. Here only the second
        // marker counts, so a device accepted by filter through the first marker does not qualify.
        if(bleDevice == null){
            return false;
        }
        if(bleDevice.getScanBytes() == null){
            return false;
        }
        String hex = BtDataUtil.byte2HexStr(bleDevice.getScanBytes());
        CYLog.logAndSave("绑定的设备的广播 = "+hex);
        // target data
        if(hex.contains("0BFF3412")){
            return true;
        }
        return false;
    }


}
