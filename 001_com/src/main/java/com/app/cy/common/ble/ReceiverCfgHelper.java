/*
 * Listens for system locale changes and for the app's broadcast to leave device camera mode, and
 * forwards each one to the wristband. A single instance is used both to register and to
 * unregister, so register must come before unregister.
 */
package com.app.cy.common.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.cy.common.sp.SpMap;

import npLog.nopointer.core.NpLog;

import pack.common.cy.cfg.BaseCameraCfg;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class ReceiverCfgHelper extends BroadcastReceiver {

    private ReceiverCfgHelper(){

    }

    private static final ReceiverCfgHelper ourInstance = new ReceiverCfgHelper();

    public static ReceiverCfgHelper getInstance() {
        return ourInstance;
    }

    public void register(Context context){
        // A registration failure is only printed, so callers get no signal that the receiver is
        // inactive.
        try {
            context.registerReceiver(ourInstance, createIntentFilter());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void unRegister(Context context){
        // Unregistering a receiver that was never registered throws an IllegalArgumentException,
        // which is caught and printed here.
        try {
            context.unregisterReceiver(ourInstance);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only these two actions reach onReceive, so any new action must be added here as well.
     */
    IntentFilter createIntentFilter() {
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(Intent.ACTION_LOCALE_CHANGED);//系统语言变化广播
        broadcastFilter.addAction(BaseCameraCfg.exitTakePhotoForDev);//退出设备拍照模式
        return broadcastFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NpLog.logAndSave("action==>"+action);
        if(action.equals(Intent.ACTION_LOCALE_CHANGED)){
            NpLog.logAndSave("手机系统语言切换了");
            // The device language follows the phone only when the stored setting allows it, but
            // observers are told of the change in every case.
            if(SpMap.isSyncSysLang()){
                WristbandCommandManager.setDeviceLang(new WristbandLang(LanguageUtil.getLanguageEnum()));
            }
            ObjObserver.getInstance().notifyObj(ObjType.CHANGE_LAN);
        } else if(action.equals(BaseCameraCfg.exitTakePhotoForDev)){
            // 退出设备拍照模式
            NpLog.logAndSave("退出设备相机模式");
            // Sends the end command to the wristband camera, then stops the camera light refresh
            // kept by BleHelper.
            WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.EndUp));
            BleHelper.getInstance().stopRefreshCameraLight();
        }
    }
}
