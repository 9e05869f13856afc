/*
 * Keeps one app-wide link between the phone app and a connected watch or ring through the Bt SDK.
 * It registers a data callback and a connection callback once. Each incoming record is routed to
 * storage, a memory cache or an observer notification, and control commands from the device become
 * media, camera, call and find-phone actions. A connect sets isSyncDataing and, 300 ms later,
 * starts a two-phase sync: first the task list from SyncHelper, then sport detail tasks built from
 * the stored sport summary, ending in syncDataComplete. While the flag is true, music polling, BT
 * pairing requests and most control commands are held back, and steps that need UI go through the
 * BaseActivity given to setBaseActivity.
 */
package com.app.cy.common.ble;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.ble.utils.SoundPlayUtil;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.lifecycle.LifeCycleHelper;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SharedPrefereceClock;
import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.common.sp.SharedPrefereceDrink;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SharedPrefereceLongsit;
import com.app.cy.common.sp.SharedPrefereceNotRemind;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.sp.SharedPrefereceTempSwitch;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.SmsHelper;
import com.app.cy.mtkwatch.keepAlive.service.NotifyUtils;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;
import com.app.cy.mtkwatch.sp.bean.ClockBean;
import com.app.cy.mtkwatch.sp.bean.CustomDialBean;
import com.app.cy.mtkwatch.sp.bean.DrinkBean;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;
import com.app.cy.mtkwatch.sp.bean.LongsitBean;
import com.app.cy.mtkwatch.sp.bean.NotRemindBean;
import com.app.cy.mtkwatch.sp.bean.TargetBean;
import com.app.cy.mtkwatch.sp.bean.WeatherSwitcnBean;
import com.google.gson.Gson;
import com.tenmeter.smlibrary.activity.SMGameH5Activity;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.NpAppBaseUtils;
import npBase.BaseCommon.util.VibratorUtils;
import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import npLog.nopointer.core.NpLog;

import pack.common.cy.activity.device.dial.DialShowUtils;
import pack.common.cy.ble.CommonSyncHelper;
import pack.common.cy.ble.MediaControlUtils;
import pack.common.cy.ble.utils.MediaVolumeUtil;
import pack.common.cy.cfg.BaseCameraCfg;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.data.bsEcg.battery.BsEcgBattery;
import sdk.cy.part_data.data.bsEcg.eeKey.BsEcgEEKey;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsReplay;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_data.data.wristband.controlCommand.WristbandControl;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.dial.WristbandCustomDial;
import sdk.cy.part_data.data.wristband.dial.WristbandDialData;
import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.music.WristbandMusicState;
import sdk.cy.part_data.data.wristband.name.WristbandRealName;
import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepTotal;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.version.WristbandFirmware;
import sdk.cy.part_data.data.wristband.volume.WristbandVolume;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.DialUtils;
import sdk.cy.part_ota.CyOTAManager;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDataSyncCallback;
import sdk.cy.part_sdk.cfg.BtConfig;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * <p>============================================================
 * <p>-> 同步相关：
 * <p>| 2-1，开始同步 , 停止同步
 * <p>| 2-2，拉取数据
 * <p>| 2-3，系统功能控制响应（音乐, 拍照，寻找手机控制）
 * <p>| 2-4, GameH5Activity屏幕退出
 * <p>============================================================
 */
public class BleHelper {

    /**
     * Global gate checked by connBT after its sync check; when false, a device request to pair
     * classic Bluetooth is logged and dropped with no bonding and no dialog.
     */
    public static boolean allowConnBT = true;

    /**
     * Built when the class is first loaded, so the constructor's callback registration and first
     * music poll happen on first use of BleHelper; both no-argument Handlers below bind to the
     * looper of that thread, which must have one.
     */
    private static BleHelper helper = new BleHelper();


    /**
     * Last capability record from the device; replaced whole on each WristbandFunction, reset by
     * defaultFunction, and read through getWristbandFunction, which never returns null.
     */
    public WristbandFunction wristbandFunction = new WristbandFunction();

    /**
     * Card records from the device in arrival order; a record numbered 0 starts a new list,
     * records failing isRightData are dropped, and every connection state change empties it.
     */
    public List<WristbandCardData> wristbandCardDataList = new ArrayList<>();
    /**
     * Main handler for delayed work: messages 16, 17 and 18 start a sync, push the music state
     * once, or handle a BT pairing request. Several paths call removeCallbacksAndMessages(null) on
     * it, which drops every pending one of these, including a queued sync start and the alarm and
     * weather send loops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_WHAT_START_SYNC:

                    CYLog.logAndSave("开始同步数据");
                    // Runs 300 ms after a connect; isSyncDataing is already true by then, set in
                    // btConnCallback.
                    startSyncAllData();

                    break;
                case MSG_WHAT_SYNC_MUSIC_PLAYER_STATE:

                    // Sent 900 ms after a play/pause command from the device. That command also
                    // stopped the 500 ms polling, so the post below restarts it, and the fresh
                    // isMusicPlaying value keeps the poller from sending the same state a second
                    // time.
                    isMusicPlaying = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());
                    WristbandMusicState wristbandMusicState = new WristbandMusicState(isMusicPlaying ? 1 : 0);
                    WristbandCommandManager.syncMusicPlayerState(wristbandMusicState);

                    musicListenHandler.postDelayed(musicListenRunnable, 500);

                    break;
                case MSG_WHAT_CONN_BT:
                    connBT();
                    break;
            }

        }
    };



    /**
     * Carries only musicListenRunnable; it gets no messages of its own, so handleMessage does
     * nothing beyond the base call.
     */
    private Handler musicListenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Polls the player every 500 ms and writes to the device only when the playing state changes.
     * While a sync is running it writes nothing and looks again 500 ms later.
     */
    private Runnable musicListenRunnable = new Runnable() {
        @Override
        public void run() {

            if (isSyncDataing) {
                CYLog.logAndSave("正在同步数据，先不同步音乐状态");
                musicListenHandler.postDelayed(this, 500);
                return;
            }

            boolean isMusicPlayingL = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());
            if (isMusicPlaying != isMusicPlayingL) {

                CYLog.log("音乐状态有变化");

                isMusicPlaying = isMusicPlayingL;

                WristbandMusicState wristbandMusicState = new WristbandMusicState(isMusicPlaying ? 1 : 0);
                WristbandCommandManager.syncMusicPlayerState(wristbandMusicState);
            }
            musicListenHandler.postDelayed(this, 500);
        }
    };


    /**
     * Order: BT30Helper is created first, the player state is read as the baseline so the first
     * poll after 1000 ms reports only a change, then the data and connection callbacks are
     * registered. Since this is the only instance, registration happens once per process.
     */
    private BleHelper() {

        BT30Helper.getInstance();
        isMusicPlaying = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());
        musicListenHandler.postDelayed(musicListenRunnable, 1000);


        //设备数据获取回调
        BtManager.getInstance().registerWristbandCallback(new WristbandDataCallback() {
            @Override
            public void onTimeOut(WristbandTimeout wristbandTimeout) {

            }


            @Override
            public void onGetData(BtData btData) {

                // Records come in two families: WristbandData, dispatched by subtype below, and
                // BsEcgData, which supplies only a battery level and a key. Subtypes not listed
                // are ignored.
                if (btData instanceof WristbandData) {
                    WristbandData wristbandData = (WristbandData) btData;


                    // The capability list is kept whole in wristbandFunction and copied to a
                    // persisted FunctionBean, with heart rate always marked supported whatever the
                    // device reports. Dial resolution and its width to height ratio are set for
                    // the dial screens before observers get GET_FUNCTION_LIST.
                    if (wristbandData instanceof WristbandFunction) {
                        wristbandFunction = (WristbandFunction) wristbandData;
                        NpLog.log("设备功能列表 = " + new Gson().toJson(wristbandFunction));

                        FunctionBean functionBean = new FunctionBean();
                        functionBean.setBo(wristbandFunction.isBo());
                        functionBean.setBp(wristbandFunction.isBp());
                        functionBean.setTemp(wristbandFunction.isTemp());
                        functionBean.setDial(wristbandFunction.isDial());
                        functionBean.setDistance(wristbandFunction.isDistance());
                        functionBean.setHr(true);
                        functionBean.setSleep(wristbandFunction.isSleep());
                        functionBean.sportRecord = (wristbandFunction.isSportRecord());
                        functionBean.calorie = (wristbandFunction.isCalorie());
                        functionBean.setDevicePlatform(wristbandFunction.getDevicePlatform());
                        functionBean.setMoreScreenLive(wristbandFunction.isMoreScreenLive());
                        functionBean.setContactSync(wristbandFunction.isContactSync());
                        functionBean.setJxBtSppConn(wristbandFunction.isJxBtSppConn());
                        functionBean.setCustomDial(wristbandFunction.isCustomDial());
                        functionBean.setDeviceResolution(wristbandFunction.getDeviceResolution());
                        functionBean.bleMusicControl = wristbandFunction.isSupportBleMusicControl();
                        DialUtils.ImageThumbSize imageThumbSize = DialUtils.getImageThumbSize(wristbandFunction.getDeviceResolution());
                        DialShowUtils.setDialResolution(wristbandFunction.getDeviceResolution());

                        try {
                            // Thumbnail width over height, e.g. a 240 by 280 thumbnail gives 240 /
                            // 280 = 0.857. Any exception here, such as from a null size, is caught
                            // and a square ratio of 1.0 is used.
                            float wScacle = imageThumbSize.imageSize.width * 1.0f / imageThumbSize.imageSize.height;
                            DialShowUtils.setDialWHScale(wScacle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialShowUtils.setDialWHScale(1.0f);
                        }

                        SharedPrefereceFunction.save(functionBean);
                        // Reset to the watch first so a previous device's type does not stick. Platform 3
                        // maps to the ring, which also raises the timing data timeout to 1500 ms. A
                        // BtConfig is created if none is set.
                        SpMap.Device.setDevType(SpMap.Device.DevTypeWatch);
                        if (functionBean.getDevicePlatform() == 3) {
                            SpMap.Device.setDevType(SpMap.Device.DevTypeRing);

                            BtConfig btConfig = BtSDK.getInstance().getBtConfig();
                            if (btConfig == null) {
                                btConfig = new BtConfig();
                            }
                            btConfig.setTimingDataTimeout(1500);
                            BtSDK.getInstance().setBtConfig(btConfig);
                        }

                        ObjObserver.getInstance().notifyObj(ObjType.GET_FUNCTION_LIST);
                    } else if (wristbandData instanceof WristbandTotalSport) {
                        // Step, sleep, timing, measurement and sport summary records are each
                        // handed to DbDataUtils for storage.
                        DbDataUtils.codeStepTotal(wristbandData);

                    } else if (wristbandData instanceof WristbandStepDetail) {
                        DbDataUtils.codeStepPart(wristbandData);
                    } else if (wristbandData instanceof WristbandSleepTotal) {
                        DbDataUtils.codeSleepTotal(wristbandData);
                    } else if (wristbandData instanceof WristbandTimingData) {
                        DbDataUtils.codeTimingData(wristbandData);
                    } else if (wristbandData instanceof WristbandSleepDetail) {
                        DbDataUtils.codeSleepDetail(wristbandData);
                    } else if (wristbandData instanceof WristbandMeasureHistory) {
                        DbDataUtils.codeMeasure7Data(wristbandData);
                    } else if (wristbandData instanceof WristbandDeviceSportData) {
                        DbDataUtils.codeDeviceSportData(wristbandData);
                        // The sport summary is also kept, because after the main sync TaskUtils
                        // builds the sport detail tasks from it and syncSportDetailCode reads its
                        // parts to pick the detail format.
                        wristbandDeviceSportData = (WristbandDeviceSportData) wristbandData;

                    } else if (wristbandData instanceof DeviceSportDetail) {
                        DeviceSportDetail deviceSportDetail = (DeviceSportDetail) wristbandData;

                        // Sport detail records arriving here are only logged; they are stored
                        // through the sync callback in syncSportDetailCode.
                        CYLog.logAndSave("运动详情数据 = " + new Gson().toJson(deviceSportDetail));

                    } else if (wristbandData instanceof WristbandBattery) {
                        // Wristband battery; ECG devices fill the same field below. It is cleared
                        // on disconnect and when a new task list is created.
                        wristbandBattery = (WristbandBattery) wristbandData;
                    } else if (wristbandData instanceof WristbandFirmware) {
                        WristbandFirmware firmware = (WristbandFirmware) wristbandData;
                        NpLog.log("固件版本 = " + firmware.getVersion());
                        // Persisted before the notification, so observers reading SpMap on
                        // GET_FIRMWARE see the new version; a disconnect resets it to an empty
                        // string.
                        SpMap.setDeviceFirmware(firmware.getVersion());

                        ObjObserver.getInstance().notifyObj(ObjType.GET_FIRMWARE);
                    } else if (wristbandData instanceof WristbandRealName) {
                        WristbandRealName wristbandRealName = (WristbandRealName) wristbandData;

                        String realName = wristbandRealName.getRealName();
                        NpLog.log("设备真实名称 = " + realName);
                        SpMap.setDeviceRealName(realName);
                        ObjObserver.getInstance().notifyObj(ObjType.GET_REAL_NAME);
                    } else if (wristbandData instanceof WristbandControl) {
                        WristbandControlEnum wristbandControlEnum = ((WristbandControl) wristbandData).getWristbandControlEnum();
                        // The order of handling matters. The ring check returns first. Music and
                        // BT pairing commands are then served even during a sync. Only after the
                        // isSyncDataing check do camera, call, find phone and contact commands
                        // run.
                        CYLog.logAndSave("控制指令 = " + wristbandControlEnum);

                        // A ring ignores every control command, including camera and find
                        // phone.
                        if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {
                            CYLog.logAndSave("是戒指，不处理 = ");
                            return;
                        }

                        Context context = MainApplication.getMainApplication();
                        if (wristbandControlEnum == WristbandControlEnum.CtrMusicNext) {
                            MediaControlUtils.nextSong(context);
                        } else if (wristbandControlEnum == WristbandControlEnum.CtrMusicStartPause) {
                            // Polling is stopped and a single state push is queued 900 ms later as
                            // message 17, which sends the new state and restarts polling; a
                            // pending push is removed first, so rapid presses lead to one push.
                            MediaControlUtils.startPause(context);
                            handler.removeMessages(MSG_WHAT_SYNC_MUSIC_PLAYER_STATE);
                            handler.sendEmptyMessageDelayed(MSG_WHAT_SYNC_MUSIC_PLAYER_STATE, 900);
                            musicListenHandler.removeCallbacks(musicListenRunnable);
                        } else if (wristbandControlEnum == WristbandControlEnum.CtrMusicPrevious) {
                            MediaControlUtils.previous(context);
                        } else if (wristbandControlEnum == WristbandControlEnum.CtrMusicForceStop) {
                            MediaControlUtils.pause(context);
                        } else if (wristbandControlEnum == WristbandControlEnum.CtrBindPhoneBT) {
                            CYLog.logAndSave("BT 比较特殊 ，需要单独处理一下");
                            // Queued 1500 ms later with any earlier request removed, so a burst of
                            // pairing requests ends in one connBT call.
                            handler.removeMessages(MSG_WHAT_CONN_BT);
                            handler.sendEmptyMessageDelayed(MSG_WHAT_CONN_BT, 1500);
                        }

                        // From here on, commands are dropped while a sync runs; a find phone or
                        // camera request sent during a sync has no effect and is not replayed
                        // later.
                        if (isSyncDataing) {
                            CYLog.logAndSave("当前正在同步数据，不响应控制指令");
                            return;
                        }

                        switch (wristbandControlEnum) {
                            case CtrStartCamera:
                                // Opening the camera needs a registered activity; without one the
                                // command is ignored.
                                if (baseActivity != null) {
                                    baseActivity.openCamera();
                                }
                                break;
                            case CtrTakePhoto:
                                // Shutter and exit reach the camera screen as plain broadcasts
                                // that carry only an action.
                                sendAction(context, BaseCameraCfg.takePhotoAction);
                                break;
                            case CtrEndCamera:
                                // Clears every pending handler message and runnable, including a
                                // queued sync start or BT request. After 200 ms it tells the
                                // camera screen to exit and clears the handler again through
                                // stopRefreshCameraLight.
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendAction(context, BaseCameraCfg.exitTakePhotoForApp);
                                        stopRefreshCameraLight();
                                    }
                                }, 200);
                                break;
                            case CtrEndCall:
                                PhoneUtils.endCall(context);
                                break;
                            case CtrFindPhone:
                                // Repeats within 500 ms are ignored inside handFindMusic.
                                handFindMusic();
                                break;

                            case CtrSyncContacts:
                                if (baseActivity != null) {
                                    // Contact sync asked for by the device opens the guide with
                                    // isFromSetting true, only when the activity allows command
                                    // tips; syncContacts itself returns during an OTA.
                                    if (baseActivity.isCanSendCommandTip()) {
                                        syncContacts(true);
                                    }
                                }
                                break;
                        }

                    } else if (wristbandData instanceof WristbandClock) {
                        WristbandClock wristbandClock = (WristbandClock) wristbandData;
                        NpLog.log("读取的闹钟 = " + wristbandClock.getNumber() + "//" + new Gson().toJson(wristbandClock));
                        // Alarms are stored per slot under the number the device reports, so each
                        // slot overwrites only its own earlier value; observers then get
                        // GET_DEV_CLOCK.
                        ClockBean clockBean = ClockBean.mapping(wristbandClock);
                        SharedPrefereceClock.save(clockBean.getNumber(), clockBean);


                        ObjObserver.getInstance().notifyObj(ObjType.GET_DEV_CLOCK);
                    } else if (wristbandData instanceof WristbandDrinkWater) {
                        WristbandDrinkWater wristbandDrinkWater = (WristbandDrinkWater) wristbandData;
                        NpLog.log("读取的喝水提醒 = " + wristbandDrinkWater.getNumber() + "//" + new Gson().toJson(wristbandDrinkWater));
                        // Drink reminders are stored per slot number in the same way as alarms,
                        // with no observer notification.
                        DrinkBean drinkBean = DrinkBean.mapping(wristbandDrinkWater);
                        SharedPrefereceDrink.save(drinkBean.getNumber(), drinkBean);
                    } else if (wristbandData instanceof WristbandLongSit) {
                        WristbandLongSit wristbandLongSit = (WristbandLongSit) wristbandData;
                        NpLog.log("读取的久坐 = " + new Gson().toJson(wristbandLongSit));
                        // Long-sit and do-not-disturb settings each have one stored record that is
                        // replaced, with no observer notification.
                        LongsitBean longsitBean = LongsitBean.mapping(wristbandLongSit);
                        SharedPrefereceLongsit.save(longsitBean);
                    } else if (wristbandData instanceof WristbandNotRemind) {
                        WristbandNotRemind wristbandNotRemind = (WristbandNotRemind) wristbandData;
                        NpLog.log("读取的勿扰 = " + new Gson().toJson(wristbandNotRemind));
                        NotRemindBean notRemindBean = NotRemindBean.mapping(wristbandNotRemind);
                        SharedPrefereceNotRemind.save(notRemindBean);
                    } else if (wristbandData instanceof WristbandScreenLive) {
                        WristbandScreenLive wristbandScreenLive = (WristbandScreenLive) wristbandData;
                        NpLog.log("读取的屏保时间 = " + new Gson().toJson(wristbandScreenLive));
                        // Only the screen-on time is taken from this record and stored in SpMap.
                        SpMap.setScreenLiveTime(wristbandScreenLive.getScreenLiveTime());
                    } else if (wristbandData instanceof WristbandDialData) {
                        WristbandDialData wristbandDialData = (WristbandDialData) wristbandData;
                        // The dial list and current dial go only to the memory cache, so they are
                        // gone when the process ends until the device is read again.
                        RAMCache.getInstance().setAllDials(wristbandDialData.getDialList());
                        RAMCache.getInstance().setCurrentDialName(wristbandDialData.getCurrentDialNumber());
                        NpLog.log("当前设备表盘 = " + new Gson().toJson(wristbandDialData.getCurrentDialNumber()));

                        NpLog.log("当前设备的表盘有 " + wristbandDialData.getDialList().size() + "个， = " + new Gson().toJson(wristbandDialData.getDialList()));
                        ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                    } else if (wristbandData instanceof WristbandBrightScreen) {

                        WristbandBrightScreen wristbandBrightScreen = (WristbandBrightScreen) wristbandData;
                        // Wrist-raise and timed heart rate switches are kept in memory only and
                        // each announced with its own observer type.
                        RAMCache.getInstance().setBrightScreenEnable(wristbandBrightScreen.isEnable());
                        NpLog.log("读取的翻腕开关 = " + new Gson().toJson(wristbandBrightScreen));
                        ObjObserver.getInstance().notifyObj(ObjType.GET_TIM_BRIGHT_SCREEN_SWITCH);
                    } else if (wristbandData instanceof WristbandTimingHrSwitch) {

                        WristbandTimingHrSwitch wristbandTimingHrSwitch = (WristbandTimingHrSwitch) wristbandData;
                        RAMCache.getInstance().setTimHrEnable(wristbandTimingHrSwitch.isEnable());
                        NpLog.log("读取的心率定时测量开关 = " + new Gson().toJson(wristbandTimingHrSwitch));
                        ObjObserver.getInstance().notifyObj(ObjType.GET_TIM_HR_SWITCH);
                    } else if (wristbandData instanceof WristbandWeatherSwitch) {
                        WristbandWeatherSwitch weatherSwitch = (WristbandWeatherSwitch) wristbandData;
                        NpLog.log("天气开关 = " + new Gson().toJson(weatherSwitch));
                        // The weather switch is persisted without an observer notification, while
                        // the target below also fires REFRESH_TARGET.
                        SharedPrefereceTempSwitch.save(WeatherSwitcnBean.mapping(weatherSwitch));
                    } else if (wristbandData instanceof WristbandTarget) {
                        WristbandTarget wristbandTarget = (WristbandTarget) wristbandData;

                        NpLog.log("读取的运动目标 = " + new Gson().toJson(wristbandTarget));

                        SharedPrefereceTarget.save(TargetBean.mapping(wristbandTarget));
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET);
                    } else if (wristbandData instanceof WristbandCustomDial) {
                        WristbandCustomDial customDial = (WristbandCustomDial) wristbandData;
                        // Merges into the stored custom dial settings: fields sent by the device
                        // overwrite, other fields of the saved bean stay, and a new bean is used
                        // when nothing is stored.
                        CustomDialBean customDialBean = SharedPrefereceCustomDial.read();
                        if (customDialBean == null) {
                            customDialBean = new CustomDialBean();
                        }

                        customDialBean.setChangeBg(customDial.isChangeBg());
                        customDialBean.setUseDefaultBg(customDial.isUseDefaultBg());
                        customDialBean.setTheme(customDial.getTheme());
                        customDialBean.setColor(customDial.getColor());
                        customDialBean.setTimePosition(customDial.getTimePosition());
                        customDialBean.setTimeTop(customDial.getTimeTop());
                        customDialBean.setTimeBottom(customDial.getTimeBottom());
                        SharedPrefereceCustomDial.save(customDialBean);
                        NpLog.log("自定义表盘数据 = " + new Gson().toJson(customDialBean));
                    } else if (wristbandData instanceof WristbandCardData) {
                        NpLog.log("获取的卡包");
                        WristbandCardData cardData = (WristbandCardData) wristbandData;
                        // Example: records numbered 0, 1, 2 build a list of three; a later record
                        // numbered 0 clears it and starts over with one. Other numbers are
                        // appended as they come, with no sorting or duplicate check.
                        if (cardData.isRightData()) {

                            if (cardData.getNumber() == 0) {
                                wristbandCardDataList.clear();
                            }
                            wristbandCardDataList.add(cardData);
                        }
                    } else if (wristbandData instanceof WristbandVolume) {

                        // Sets the phone's media volume to the device's value with the volume
                        // listener stopped, waits 50 ms on this callback's thread, then starts the
                        // listener again, so it is off while the change is applied.
                        MediaVolumeUtil.stopListener();
                        CYLog.logAndSave("设备端上报音量同步");
                        MediaVolumeUtil.setPhoneMediaVolume(((WristbandVolume) wristbandData).volume);

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        MediaVolumeUtil.startListener();
                    } else if (wristbandData instanceof WristbandDayOrNo) {
                        WristbandDayOrNo wristbandDayOrNo = (WristbandDayOrNo) wristbandData;
                        // Only logged; this record triggers no storage or notification.
                        CYLog.log("wristbandDayOrNo.getWristbandCommandEnum() = " + wristbandDayOrNo.getWristbandCommandEnum());
                        CYLog.log("wristbandDayOrNo = " + wristbandDayOrNo.toString());

                    } else if (wristbandData instanceof WristbandAutoReplySmsReplay) {
                        CYLog.log(" WristbandAutoReplySmsReplay = " + new Gson().toJson(wristbandData));
                        //挂电话
                        Context context = MainApplication.getMainApplication();
                        // An auto-reply choice ends the current call first, then sends the chosen
                        // reply to the number SmsHelper holds when the index is not -1 and the
                        // number is not empty. The number is cleared in every case, so a second
                        // reply without a new call sends nothing.
                        PhoneUtils.endCall(context);

                        WristbandAutoReplySmsReplay wristbandAutoReplySmsReplay = (WristbandAutoReplySmsReplay) wristbandData;
                        int replyIndex = wristbandAutoReplySmsReplay.replyIndex;

                        if (replyIndex != -1 && !TextUtils.isEmpty(SmsHelper.phoneNumber)) {
                            SmsHelper.sendSms(MainApplication.getMainApplication(), SmsHelper.phoneNumber, replyIndex);
                        }
                        SmsHelper.phoneNumber = null;

                    }
                } else if (btData instanceof BsEcgData) {
                    BsEcgData ecgData = (BsEcgData) btData;
                    // An ECG battery report fills the same wristbandBattery field and sets
                    // isRequestBattery here, unlike the wristband path, where onCurrentTask sets
                    // it when the DEVICE_BATTERY task begins.
                    if (ecgData instanceof BsEcgBattery) {
                        BsEcgBattery battery = (BsEcgBattery) ecgData;
                        wristbandBattery = new WristbandBattery(battery.getLevel());
                        isRequestBattery = true;
                    } else if (ecgData instanceof BsEcgEEKey) {
                        BsEcgEEKey bsEcgEEKey = (BsEcgEEKey) ecgData;
                        CYLog.log("bsEcgEEKey = " + bsEcgEEKey);


                        // The key is persisted through EcgMap and is not announced to observers.
                        EcgMap.setEcgDev_ICKey(bsEcgEEKey.getEeKey());

                    }
                }
            }
        });

        // Registered after the data callback, once per process.
        BtManager.getInstance().registerConnCallback(btConnCallback);
    }


    /**
     * Handles a device request to pair classic Bluetooth. Nothing happens while a sync runs or
     * when allowConnBT is false. If the user has agreed before (the SpMap allow flag), bonding
     * starts at once. Otherwise a confirm dialog is shown, unless there is no activity or an OTA
     * is running, and agreeing saves the flag so later requests skip the dialog.
     */
    private void connBT() {

        if (isSyncDataIng()) {
            CYLog.logAndSave("当前正在同步数据，不响应控制指令");
            return;
        }
        CYLog.logAndSave("设备请求连接BT3.0");

        if (!allowConnBT) {
            CYLog.log("不运行连接BT");
            return;
        }

        CYLog.logAndSave("isBtBond = " + BT30Helper.getInstance().isBtBond() + " , isBtA2dpConnect = " + BT30Helper.getInstance().isBtA2dpConnect());


        if (SpMap.Device.isAllowBtBind()) {
            BT30Helper.getInstance().btAddBond();
        } else {
            if (baseActivity != null) {
                if (CyOTAManager.getInstance().isOTAIng()) {
                    return;
                }
                baseActivity.confirmBtAudio(new ConfirmDialog.OnConfirmCallback() {

                    @Override
                    protected void onSure() {
                        SpMap.Device.setAllowBtBind(true);
                        BT30Helper.getInstance().btAddBond();
                    }

                });
            }
        }
    }




    /**
     * While true, syncDataComplete announces JX_REOTA_ONREADLY after the sync instead of offering
     * contact sync, and skips startLocation and the hand sync time record.
     */
    public boolean isJxReOTAAfterFailureScenes() {
        return isJxReOTAAfterFailureScenes;
    }

    public void setJxReOTAAfterFailureScenes(boolean jxReOTAAfterFailureScenes) {
        isJxReOTAAfterFailureScenes = jxReOTAAfterFailureScenes;
    }

    /**
     * Recreates a default record if the public field was set to null, so callers never get null.
     */
    public WristbandFunction getWristbandFunction() {
        if (wristbandFunction == null) {
            wristbandFunction = new WristbandFunction();
        }
        return wristbandFunction;
    }

    /**
     * Drops the device's capabilities back to the defaults of a new WristbandFunction.
     */
    public void defaultFunction() {
        wristbandFunction = new WristbandFunction();
    }

    public static BleHelper getInstance() {
        return helper;
    }


    public boolean isSyncDataIng() {
        return isSyncDataing;
    }


    /**
     * Index of the alarm read loop; it is a field because the posted runnable rereads it on each
     * step.
     */
    private int clockIndex = 0;

    /**
     * Asks the device for alarm slots 0 to 4, one request every 20 ms on the main handler, so five
     * requests go out over about 80 ms; replies come back through onGetData as WristbandClock
     * records. A handler clear by the camera exit or syncDataComplete stops the loop midway.
     */
    public void startClockData() {

        NpLog.log("同步闹钟数据 0x24   ");
        clockIndex = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (clockIndex < 5) {
                    WristbandCommandManager.getClock(new WristbandDayOrNo(clockIndex));
                    clockIndex++;

                    handler.postDelayed(this, 20);
                } else {
                    handler.removeCallbacks(this);
                    clockIndex = 0;
                }
            }
        });
    }


    private int weatherIndex = 0;

    /**
     * Sends at most the first five cached forecasts, one every 20 ms, from a new list so later
     * cache changes do not alter the run. Example: seven cached entries give five sends at 0, 20,
     * 40, 60 and 80 ms; a null or empty cache only logs.
     */
    public void startSyncWeather() {

        CYLog.logAndSave("开始同步天气数据 0x1A   ");
        weatherIndex = 0;
        List<WristbandWeatherData> wristbandWeatherDataList = RAMCache.getInstance().getWristbandWeatherDataList();

        if (wristbandWeatherDataList != null && wristbandWeatherDataList.size() > 0) {
            List<WristbandWeatherData> baseWeatherList = new ArrayList<>();

            int size = wristbandWeatherDataList.size();

            if (size > 5) {
                size = 5;
            }

            baseWeatherList.addAll(wristbandWeatherDataList.subList(0, size));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (weatherIndex < baseWeatherList.size()) {
                        WristbandCommandManager.setWeather(baseWeatherList.get(weatherIndex));
                        weatherIndex++;
                        handler.postDelayed(this, 20);
                    } else {
                        handler.removeCallbacks(this);
                        weatherIndex = 0;
                    }
                }
            });

        } else {
            CYLog.logAndSave("无天气数据");
        }

    }


    public void syncWeather() {

    }



    /**
     * Starts at construction time, so a find phone command within 500 ms of creating the helper is
     * ignored too.
     */
    private long lastFindTime = System.currentTimeMillis();


    /**
     * The only UI link; each use is null-checked, so camera, dialogs and contact and location
     * guides are skipped until setBaseActivity is called.
     */
    private BaseActivity baseActivity;
    private WristbandDeviceSportData wristbandDeviceSportData;
    /**
     * Count of tasks in the current main sync list, set in onTaskCreate and only logged.
     */
    private int taskSize = 0;
    private boolean isJxReOTAAfterFailureScenes = false;

    /**
     * On every state change, a pending BT pairing request, the BT30 helper's queued work and any
     * running scan are stopped first.
     */
    private BtConnCallback btConnCallback = new BtConnCallback() {
        @Override
        public void onConnState(BtConnState btConnState) {

            CYLog.logAndSave("BleHelper当前回调连接状态 = " + btConnState);
            handler.removeMessages(MSG_WHAT_CONN_BT);

            musicListenHandler.removeCallbacks(null);
            BT30Helper.getInstance().clearHandler();

            BleScanner.getInstance().stopScan();
            // isSyncDataing is set at once, so control commands, pairing and music polling pause
            // before the sync starts 300 ms later; a queued start is removed, so two quick
            // connects give one sync.
            if (btConnState == BtConnState.CONNECTED) {
                isSyncDataing = true;
                handler.removeMessages(MSG_WHAT_START_SYNC);
                handler.sendEmptyMessageDelayed(MSG_WHAT_START_SYNC, 300);

            } else {

                // Any state other than connected: loading UI is dismissed, the sync flag and
                // battery are reset, the sync helper is freed, device caches and the firmware
                // string are cleared, the sport summary is dropped and a game screen in front is
                // closed.
                ObjObserver.getInstance().notifyObj(ObjType.CANCEL_LOADING);
                isSyncDataing = false;
                isRequestBattery = false;
                wristbandBattery = null;

                WristbandDataSyncHelper.getInstance().free();

                NpLog.log("非连接状态，也要清理缓存");
                RAMCache.getInstance().clearDeviceInfoCache();
                SpMap.setDeviceFirmware("");
                wristbandDeviceSportData = null;

                closeGameActivity();

            }

            // Runs for every state, connect included, so card records from an earlier link never
            // mix with new ones.
            wristbandCardDataList.clear();

        }

        @Override
        public void notSupport() {

        }
    };


    /**
     * Checks the location prerequisites in order and stops at the first one missing: foreground
     * location permission, then the location switch, then background location, each gap opening
     * its own guide. With no activity it does nothing.
     */
    public void failureWeather() {


        if (baseActivity == null) {
            return;
        }

        boolean isLocationPermissionGrant = CyPermissionUtils.hasPermissions(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CYLog.logAndSave("定位权限 = " + isLocationPermissionGrant);
        if (!isLocationPermissionGrant) {
            baseActivity.guideLotionPermission();
            return;
        }

        boolean isGpsOpen = PhoneFunctionUtil.isLocationModeOpenWith23(baseActivity);
        CYLog.logAndSave("GPS开关 = " + isGpsOpen);
        if (!isGpsOpen) {
            baseActivity.guideGps();
            return;
        }

        boolean isBackLocationPermission = CyPermissionUtils.hasPermissions(baseActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        NpLog.log("后台定位权限 isBackLocationPermission = " + isBackLocationPermission);
        if (!isBackLocationPermission) {
            baseActivity.guideBackLocationPermission();
        }

    }

    /**
     * Last known player state, shared by the poller, message 17 and syncDataComplete; the poller
     * writes to the device only when the live state differs from it.
     */
    private static boolean isMusicPlaying;

    private static final int MSG_WHAT_START_SYNC = 16;
    private static final int MSG_WHAT_SYNC_MUSIC_PLAYER_STATE = 17;
    private static final int MSG_WHAT_CONN_BT = 18;

    /**
     * Latest battery reading; null until a report arrives after a connect or a new task list.
     */
    public WristbandBattery wristbandBattery = null;
    /**
     * True once the battery task has started in a sync or an ECG battery report has arrived; reset
     * on disconnect and when tasks are created.
     */
    public boolean isRequestBattery = false;
    public WristbandTotalSport wristbandTotalSport = null;

    /**
     * True from connect until 200 ms after syncDataComplete; gates music polling, BT pairing and
     * most control commands.
     */
    private boolean isSyncDataing = false;

    /**
     * 同步所有数据
     */
    public void startSyncAllData() {
        // The flag is normally already true from the connect callback; it is set here as well for
        // syncs started by other callers.
        CYLog.logAndSave("isSyncDataing = " + isSyncDataing);
        if (!isSyncDataing) {
            isSyncDataing = true;
        }


        ObjObserver.getInstance().notifyObj(ObjType.START_SYNC_ALL);

        taskSize = 0;

        // The task list comes back through the callback, so it is installed before beforeSync;
        // onTaskCreate resets the battery state, records the count and hands the list to
        // startSyncCode.
        SyncHelper.getInstance().setCallback(new CommonSyncHelper.Callback() {
            @Override
            public void onTaskCreate(List<WristbandTaskInfo> list) {
                isRequestBattery = false;
                wristbandBattery = null;
                taskSize = list.size();
                CYLog.logAndSave("总计" + taskSize + "个任务");

                startSyncCode(list);
            }
        });

        SyncHelper.getInstance().beforeSync();


    }

    private List<WristbandTaskInfo> loadAllSyncTask() {

        taskSize = 0;


        isRequestBattery = false;
        wristbandBattery = null;


        List<WristbandTaskInfo> wristbandTaskInfoList = TaskUtils.createBaseTaskList();
        taskSize = wristbandTaskInfoList.size();

        CYLog.logAndSave("总计" + taskSize + "个任务");

        return wristbandTaskInfoList;
    }


    /**
     * Second sync phase, for sport details. Each BIG_DATA result that did not time out is marked
     * synced by start time and sport type. Its format is taken from the summary part with the same
     * start time: the last matching part wins, and false if none matches. Then the detail is
     * stored. Progress observers get a fixed 1.0 throughout this phase, and success runs
     * syncDataComplete.
     */
    private void syncSportDetailCode(List<WristbandTaskInfo> wristbandTaskInfoList) {

        WristbandDataSyncHelper
                .getInstance()
                .with(wristbandTaskInfoList)
                .startSync(new WristbandDataSyncCallback() {

                    @Override
                    public void onTaskData(boolean isTimeout, WristbandTaskInfo wristbandTaskInfo, WristbandData wristbandData) {

                        CYLog.logAndSave("isTimeout = " + isTimeout);
                        CYLog.logAndSave("wristbandTaskInfo = " + new Gson().toJson(wristbandTaskInfo));
                        CYLog.logAndSave("wristbandData = " + new Gson().toJson(wristbandData));

                        if (!isTimeout) {

                            if (wristbandData != null && wristbandTaskInfo != null) {

                                if (wristbandTaskInfo.getWristbandCommandEnum() == WristbandCommandEnum.BIG_DATA) {

                                    DeviceSportDetailReq bdr = (DeviceSportDetailReq) wristbandTaskInfo.getWristbandData();
                                    long startTime = bdr.getStartTime();
                                    int sportType = bdr.getSportType();
                                    recordHadSync(startTime, sportType);

                                    DeviceSportDetail deviceSportDetail = (DeviceSportDetail) wristbandData;
                                    boolean isV2 = false;

                                    List<DeviceSportPart> deviceSportPartList = wristbandDeviceSportData.getDeviceSportPartList();
                                    for (DeviceSportPart part : deviceSportPartList) {

                                        if (part.getStartTime() == startTime) {
                                            isV2 = part.isNewSportMode();
                                        }
                                    }
                                    DbDataUtils.codeDeviceSportDetail(startTime, sportType, deviceSportDetail, isV2);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onProgress(float progress) {
                        CYLog.logAndSave("同步运动数据progress = " + progress);

                        ObjObserver.getInstance().notifyObj(ObjType.PROGRESS_SYNC, 1.0f);


                    }

                    @Override
                    public void onSuccess() {
                        CYLog.logAndSave("同步运动详情数据完成");
                        syncDataComplete();
                    }
                });

    }

    /**
     * The key joins start time and sport type with an underscore, e.g. start 12345 and type 3 give
     * "12345_3", and goes into RAMCache.syncSportDetails.
     */
    private void recordHadSync(long startTime, int sportType) {
        String key = startTime + "_" + sportType;
        RAMCache.getInstance().syncSportDetails.add(key);
    }


    /**
     * First sync phase. onCurrentTask sets isRequestBattery when the DEVICE_BATTERY task starts,
     * and progress goes to observers as PROGRESS_SYNC. On success, 300 ms later, sport detail
     * tasks are built from the stored summary; if there are any, phase two runs, otherwise the
     * sync ends at once.
     */
    private void startSyncCode(List<WristbandTaskInfo> tasks) {
        CYLog.logAndSave("startSyncCode -> 开始同步数据=====>>>>>");
        WristbandDataSyncHelper
                .getInstance()
                .with(tasks)
                .startSync(new WristbandDataSyncCallback() {


                    @Override
                    public void onCurrentTask(WristbandTaskInfo wristbandTaskInfo) {
                        super.onCurrentTask(wristbandTaskInfo);
                        if (wristbandTaskInfo.getWristbandCommandEnum() == WristbandCommandEnum.DEVICE_BATTERY) {
                            isRequestBattery = true;
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onProgress(float progress) {
                        ObjObserver.getInstance().notifyObj(ObjType.PROGRESS_SYNC, progress);
                    }

                    @Override
                    public void onSuccess() {

                        CYLog.logAndSave("同步数据完成 -->");
                        handler.postDelayed(() -> {

                            List<WristbandTaskInfo> syncSportDetailTaskList = TaskUtils.loadSportDetailTask(wristbandDeviceSportData);
                            if (syncSportDetailTaskList != null && syncSportDetailTaskList.size() > 0) {
                                syncSportDetailCode(syncSportDetailTaskList);
                            } else {
                                syncDataComplete();
                            }
                        }, 300);
                    }
                });
    }

    /**
     * Closes a sync: pushes the current music state, waits 100 ms on the calling thread (an
     * interrupt there becomes a RuntimeException), frees the sync helper, tells the device to stop
     * syncing and clears all pending work on the main handler. isSyncDataing stays true until the
     * posted step 200 ms later, so polling and control commands resume only then.
     */
    private void syncDataComplete() {

        isMusicPlaying = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());

        WristbandMusicState wristbandMusicState = new WristbandMusicState(isMusicPlaying ? 1 : 0);

        WristbandCommandManager.syncMusicPlayerState(wristbandMusicState);

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        WristbandDataSyncHelper.getInstance().free();
        WristbandCommandManager.stopSyncData();

        handler.removeCallbacksAndMessages(null);
        // That also drops a pending MSG_WHAT_SYNC_MUSIC_PLAYER_STATE, so the music polling it
        // would restart is started again here.
        musicListenHandler.removeCallbacks(musicListenRunnable);
        musicListenHandler.postDelayed(musicListenRunnable, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ObjObserver.getInstance().notifyObj(ObjType.STOP_SYNC_ALL);
                isSyncDataing = false;

                if (isJxReOTAAfterFailureScenes()) {
                    CYLog.logAndSave("重连后通知炬芯开始去重新OTA");
                    ObjObserver.getInstance().notifyObj(ObjType.JX_REOTA_ONREADLY);
                    return;
                }

                // The contact sync prompt is offered only for a watch.
                if (SpMap.Device.getDevType() == SpMap.Device.DevTypeWatch) {
                    if (baseActivity != null) {
                        if (baseActivity.isCanSendCommandTip()) {
                            syncContacts(false);
                        }
                    }
                }
            }
        }, 200);

        // Location start and the hand sync time record are skipped in the re-OTA case; the flag is
        // read here and again inside the posted step.
        if (!isJxReOTAAfterFailureScenes()) {
            startLocation();
            //记录手动同步数据时间

            SpMap.setHandSyncTime();
        }


    }


    /**
     * 发送拍照相关的广播
     *
     * @param action 通过action来区分是 拍照还是拍照退出
     */

    private void sendAction(Context context, String action) {
        // The intent carries only the action; receivers select on it.
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Clears every pending runnable and message on the main handler, which also cancels a queued
     * sync start, BT request, music push, or alarm and weather send loop.
     */
    public void stopRefreshCameraLight() {
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * A second command within 500 ms of the last accepted one is ignored. Any running vibration is
     * cancelled before the pattern starts, with -1 passed as the repeat argument, and the
     * lost-device sound plays.
     */
    private void handFindMusic() {
        if (System.currentTimeMillis() - lastFindTime < 500) {
            return;
        }
        lastFindTime = System.currentTimeMillis();

        VibratorUtils.getInstance(MainApplication.getMainApplication()).cancelVibrator();
        long[] pattern = {500, 2000, 1000, 1500, 500, 1000};
        VibratorUtils.getInstance(MainApplication.getMainApplication()).vibrator(pattern, -1);

        SoundPlayUtil.getLostPlayUtil().play();

        // In the background the user is reached by a notification; in the foreground by the
        // activity's dialog, which needs a registered activity.
        boolean isForeground = NpAppBaseUtils.isForeground(MainApplication.getMainApplication());
        NpLog.log("isForeground = " + isForeground);
        if (!isForeground) {
            //没在前台
            NotifyUtils.sendNotifyFindPhone();
        } else {
            //在前台
            showFindPhoneDialog();
        }
    }

    private void showFindPhoneDialog() {
        if (baseActivity != null) {
            baseActivity.showFindPhoneDialog();
        }
    }

    /**
     * The reference is kept until replaced; passing null turns off every step that needs an
     * activity.
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }


    /**
     * isFromSetting is true when the device asked for contact sync and false for the prompt after
     * a sync; during an OTA nothing is shown.
     */
    private void syncContacts(boolean isFromSetting) {

        if (CyOTAManager.getInstance().isOTAIng()) return;
        if (baseActivity != null) {
            baseActivity.guideSyncContacts(isFromSetting);
        }
    }

    /**
     * Hands location start or the permission guide to the activity; called only when a sync ends
     * outside the re-OTA case.
     */
    private void startLocation() {
        if (baseActivity != null) {
            baseActivity.guidePermissionOrStartLocation();
        }
    }


    /**
     * Finishes the foreground activity only when it is the game screen; the disconnect path calls
     * this.
     */
    public void closeGameActivity() {
        Activity activity = LifeCycleHelper.getInstance().getCurrentActivity();
        CYLog.log("activity = " + activity);
        if (activity != null) {
            if (activity instanceof SMGameH5Activity) {

                activity.finish();
            }
        }
    }

}
