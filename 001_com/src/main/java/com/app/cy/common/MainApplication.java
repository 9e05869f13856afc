package com.app.cy.common;

import android.app.Application;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.ble.ReceiverCfgHelper;
import com.app.cy.common.debug.logins.OneKeyManager;
import com.app.cy.common.lifecycle.LifeCycleHelper;
import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.XUI;

import evroria.sdk.net.apply.v2.EvroRiaV2;

import npBase.BaseCommon.base.activity.ActivityHelper;
import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

import npNotificationListener.nopointer.core.NpNotificationUtilHelper;

import pack.common.cy.ble.utils.MediaVolumeUtil;

import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.cfg.BtConfig;

/**
 * Sets up, before any screen, what the code uses without setting up itself: the device link,
 * the stores, the database, the network headers, the lifecycle and broadcast helpers,
 * BleHelper, whose callbacks start the sync on each connection, the phone's volume listener, and
 * the message push, which gets the phone's notifications, calls and SMS.
 */
public class MainApplication extends Application {

    private static MainApplication mainApplication;

    public static MainApplication getMainApplication() {
        return mainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        BtSDK.init(this, new BtConfig());
        MMKV.initialize(this);
        SaveObjectUtils.init(this);
        XUI.init(this);
        ActivityHelper.getInstance().init(this);
        DbCfgUtil.getDbCfgUtil().init(this);
        EvroRiaV2.init(this);
        OneKeyManager.init(this);
        LifeCycleHelper.getInstance().register(this);
        ReceiverCfgHelper.getInstance().register(this);
        BleHelper.getInstance();
        MediaVolumeUtil.startListener();
        NpNotificationUtilHelper.getInstance().setMsgReceiveCallback(MsgPushHelper.getMsgPushHelper());
        NpNotificationUtilHelper.getInstance().registerPhoneOrSmsReceiver(this, true, true);
        NpNotificationUtilHelper.getInstance().startListeningForNotification(this);
    }
}
