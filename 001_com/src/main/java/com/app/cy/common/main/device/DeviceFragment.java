/*
 * Drives the device tab for one bound wearable (watch, ring or ECG device). It shows the bound or
 * unbound layout, the connection, battery and sync state, up to three dial and game previews, and
 * it turns taps into settings pages or device commands. initView and every REFRESH_DEVICE event
 * run refreshAll: refreshDeviceInfo reads the stored identity from SpMap, then refreshConnState
 * reads BtManager and ends in updateFunctionItems, which shows rows by the device's function flags
 * and type. Observer, connection and data callbacks arrive off the UI thread and are moved onto it
 * with runOnUiThread. RAMCache holds the fetched dials, firmware and switch states that these
 * methods share. One Handler carries all delayed work, and unbinding runs unBindDevice, tipReOta,
 * clearBindData and clearData in that order.
 */
package com.app.cy.common.main.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.ble.BT30Helper;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.CameraActivity;
import com.app.cy.common.main.device.activity.LongSitActivity;
import com.app.cy.common.main.device.activity.MessagePushActivity;
import com.app.cy.common.main.device.activity.NotRemindActivity;
import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.main.device.activity.ReOTAActivity;
import com.app.cy.common.main.device.activity.UnitSetActivity;
import com.app.cy.common.main.device.activity.autoReplySms.ReplySmsSetActivity;
import com.app.cy.common.main.device.activity.cardHolder.CardHolderActivity;
import com.app.cy.common.main.device.activity.clock.ClockListActivity;
import com.app.cy.common.main.device.activity.contacts.ContactsActivity;
import com.app.cy.common.main.device.activity.dial.DialCenterActivity;
import com.app.cy.common.main.device.activity.dial.custom.CustomDialActiviy;
import com.app.cy.common.main.device.activity.drink.DrinkActivity;
import com.app.cy.common.main.device.activity.ecg.ServiceSupportActivity;
import com.app.cy.common.main.device.activity.game.GameListActivity;
import com.app.cy.common.main.device.activity.scan.AddBandWristbandActivity;
import com.app.cy.common.main.device.activity.scan.ScanQrCodeActivity;
import com.app.cy.common.main.device.activity.screenLive.ScreenLiveActivity;
import com.app.cy.common.main.device.activity.weather.WeatherSetActivity;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SharedPrefereceOtaFaiure;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.LogDataFilterUtils;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.keepAlive.KeepHelper;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.tenmeter.smlibrary.entity.SMGameInfo;
import com.tenmeter.smlibrary.listener.IGameListCallback;
import com.tenmeter.smlibrary.utils.SMGameClient;
import com.xuexiang.xui.utils.DensityUtils;

import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.apply.entity.response.dial.RespDialPageData;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npLog.nopointer.core.NpLog;

import pack.common.cy.activity.device.dial.DialShowUtils;
import pack.common.cy.ble.GameHelper;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.MsgLoadingDialog;
import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.dialog.SinglePickerDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.FirmwareUtils;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.data.bsEcg.battery.BsEcgBattery;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * Keeps no device data of its own apart from dialog references and lastMac; everything shown is
 * reread from SpMap, RAMCache, BleHelper and BtManager, so any refresh method can be called again
 * at any time.
 */
public class DeviceFragment extends BaseFragment {

    @BindView(R.id.ll_base_function)
    View ll_base_function;

    @BindView(R.id.nsv_had_device)
    View nsv_had_device;

    @BindView(R.id.cLLayout)
    ConstraintLayout cLLayout;
    @BindView(R.id.rl_not_device)
    View rl_not_device;
    /**
     * Three dial preview slots filled in order from showDialImagePreview's list; slot i shows
     * showList.get(i).
     */
    @BindViews({R.id.dial_show_1, R.id.dial_show_2, R.id.dial_show_3})
    SketchImageView[] sketchImageView;
    @BindView(R.id.ll_sync_info)
    View ll_sync_info;
    @BindView(R.id.tv_device_sync_progress)
    TextView tv_device_sync_progress;
    @BindView(R.id.ll_device_battery)
    View ll_device_battery;
    @BindView(R.id.ll_bt_off)
    View ll_bt_off;
    @BindView(R.id.ll_state_battery)
    View ll_state_battery;
    @BindView(R.id.tv_device_battery)
    TextView tv_device_battery;
    @BindView(R.id.tv_device_state)
    TextView tv_device_state;
    @BindView(R.id.include_device_grid_view)
    View include_device_grid_view;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.iv_new_firmware)
    ImageView iv_new_firmware;
    @BindView(R.id.iv_device_state)
    ImageView iv_device_state;
    @BindView(R.id.ll_dial_list)
    LinearLayout ll_dial_list;
    @BindView(pack.common.cy.R.id.sv_hr_timing_enable)
    SwitchView sv_hr_timing_enable;
    @BindView(pack.common.cy.R.id.sv_hand_light_enable)
    SwitchView sv_hand_light_enable;
    /**
     * Rows shown only for the default (watch) type. include_device_grid_view is also in this
     * group, so updateFunctionItems can hide the grid again after refreshDeviceInfo has shown it.
     */
    @BindViews({R.id.include_device_grid_view, R.id.item_device_lang, pack.common.cy.R.id.rl_item_msg_push,
            R.id.rl_item_weather_set, pack.common.cy.R.id.rl_item_camera, pack.common.cy.R.id.rl_item_find_dev,
            pack.common.cy.R.id.rl_item_hand_bright})
    View[] watchFuncViews;

    /**
     * Rows shown only when the stored device type is ECG.
     */
    @BindViews({R.id.item_device_bs_unit})
    View[] ecgFuncViews;
    @BindView(R.id.iv_device)
    ImageView iv_device;

    /**
     * Rows shown only when the stored device type is ring.
     */
    @BindViews({pack.common.cy.R.id.rl_item_reboot, pack.common.cy.R.id.rl_item_wear_habit})
    View[] ringFuncViews;

    /**
     * Overlays toggled together by setMaskViewShow over the heart-rate, raise-to-wake and language
     * switches. They are also click targets in click(), so a tap on an overlay still passes
     * through isCanSendCommandTip.
     */
    @BindViews({pack.common.cy.R.id.ll_mask_hr_24, pack.common.cy.R.id.ll_mask_hand_bright, R.id.lang_mask})
    View[] ll_mask;

    @BindView(R.id.sv_sync_lang_enable)
    SwitchView sv_sync_lang_enable;
    @BindView(pack.common.cy.R.id.rl_item_auto_reply_sms)
    View rl_item_auto_reply_sms;
    @BindView(pack.common.cy.R.id.rl_item_card_holder)
    View rl_item_card_holder;
    @BindView(R.id.rl_item_weather_set)
    View rl_item_weather_set;
    @BindView(R.id.llItemCustomDial)
    View llItemCustomDial;
    @BindView(pack.common.cy.R.id.ll_games_list)
    View ll_games_list;
    @BindViews({pack.common.cy.R.id.game_show_1, pack.common.cy.R.id.game_show_2, pack.common.cy.R.id.game_show_3})
    SketchImageView[] game_show;

    @BindView(pack.common.cy.R.id.rl_item_contacts)
    View rl_item_contacts;

    @BindView(pack.common.cy.R.id.tv_wear_habit)
    TextView tv_wear_habit;
    @BindView(R.id.tv_bs_unit)
    TextView tv_bs_unit;

    /**
     * Shared by pickerWearHabit and pickerBsUnit; each picker sets a fresh select callback before
     * showing, so the last picker opened owns the callback.
     */
    private SinglePickerDialog singlePickerDialog;

    /**
     * Message code used only to collapse bursts of WristbandFunction data into one
     * updateFunctionItems call.
     */
    static final int MSG_WHAT_REFRESH_FUNC = 17;
    /**
     * The single handler for every delayed step here: the function refresh, the dial retry, the
     * camera start, the find-device timeout and the unbind steps. removeCallbacksAndMessages(null)
     * in the camera and find-device paths clears all of these at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_REFRESH_FUNC) {
                // Skips the refresh when the link dropped during the 100 ms delay;
                // refreshConnState will call updateFunctionItems again later.
                if (BtManager.getInstance().isBtConnected())
                    updateFunctionItems();
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initView() {
        // Made visible before the function flags are known; updateFunctionItems hides it again
        // when isSupportAutoReplySms is false.
        rl_item_auto_reply_sms.setVisibility(View.VISIBLE);
        refreshAll();
        showDialImagePreview();
        // The switch only mirrors the stored flag; the language itself is sent to the device only
        // when the switch is turned on in click().
        sv_sync_lang_enable.setOpened(SpMap.isSyncSysLang());

    }

    /**
     * Shows or hides optional rows from the device's WristbandFunction flags, then picks one of
     * three row groups by the stored device type. It is called from refreshConnState and from the
     * handler's delayed refresh, and it returns early when the fragment has no activity.
     */
    private void updateFunctionItems() {
        if (mActivity == null) return;
        mActivity.runOnUiThread(() -> {
            // Read at run time, so a function list that arrived after the post is still used.
            WristbandFunction fun = BleHelper.getInstance().getWristbandFunction();

            if (fun.isContactSync()) {
                rl_item_contacts.setVisibility(View.VISIBLE);
            } else {
                rl_item_contacts.setVisibility(View.GONE);
            }

            if (fun.isCardCenter()) {
                rl_item_card_holder.setVisibility(View.VISIBLE);
            } else {
                rl_item_card_holder.setVisibility(View.GONE);
            }

            if (fun.isCustomDial()) {
                llItemCustomDial.setVisibility(View.VISIBLE);
            } else {
                llItemCustomDial.setVisibility(View.GONE);
            }

            if (fun.isSupportAutoReplySms()) {
                rl_item_auto_reply_sms.setVisibility(View.VISIBLE);
            } else {
                rl_item_auto_reply_sms.setVisibility(View.GONE);
            }

            if (fun.isSupportGsensorGame()) {
                ll_games_list.setVisibility(View.VISIBLE);
                // Reloads the game previews each time the function list says motion games are
                // supported.
                loadGameList();
            } else {
                ll_games_list.setVisibility(View.GONE);
            }
            // Exactly one of the watch, ring and ECG groups ends up visible. The type check runs
            // after the flag checks above and can hide rows they just showed, for example the
            // watch group on a ring.
            if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {
                for (View view : watchFuncViews)
                    view.setVisibility(View.GONE);

                for (View view : ringFuncViews)
                    view.setVisibility(View.VISIBLE);

                for (View view : ecgFuncViews)
                    view.setVisibility(View.GONE);
                // The reset row is looked up from rootView on each call rather than bound; it
                // shows for ring and watch and is hidden for ECG.
                rootView.findViewById(R.id.rl_item_reset).setVisibility(View.VISIBLE);

            } else if (SpMap.Device.getDevType() == SpMap.Device.DevTypeECG) {
                for (View view : watchFuncViews)
                    view.setVisibility(View.GONE);

                for (View view : ringFuncViews)
                    view.setVisibility(View.GONE);
                rootView.findViewById(R.id.rl_item_reset).setVisibility(View.GONE);

                for (View view : ecgFuncViews) {
                    view.setVisibility(View.VISIBLE);
                }

            } else {
                for (View view : watchFuncViews)
                    view.setVisibility(View.VISIBLE);

                for (View view : ringFuncViews)
                    view.setVisibility(View.GONE);

                for (View view : ecgFuncViews)
                    view.setVisibility(View.GONE);
                rootView.findViewById(R.id.rl_item_reset).setVisibility(View.VISIBLE);
            }


        });

    }

    /**
     * 不连接设备也能做的事情
     */
    @OnClick({pack.common.cy.R.id.btn_add_device,
            R.id.btn_add_device_scan,
            R.id.btn_unbind_device,
            R.id.item_device_ecg_service})
    void clickWithOutConn(View view) {
        // These actions work without a connected device, so unlike click() there is no
        // isCanSendCommandTip gate.
        switch (view.getId()) {
            case pack.common.cy.R.id.btn_add_device: {
                CYLog.logAndSave("跳转去搜索绑定设备页面");
                startActivity(AddBandWristbandActivity.class);
                break;
            }
            case R.id.btn_add_device_scan: {
                // 获取权限后判断是否开启蓝牙，未开启则先请求开启蓝牙

                CyPermissionInfo cyPermissionInfo = createPermission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );

                // This message goes with the three-permission set used up to API 30.
                cyPermissionInfo.setMessage(
                        getResources().getString(pack.common.cy.R.string.permission_qrcode_camera_location)
                );


                // On API 31 and above (SDK_INT greater than R) the set is rebuilt with
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and the first set and its message are
                // discarded.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    cyPermissionInfo = createPermission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    );
                    cyPermissionInfo.setMessage(
                            getResources().getString(pack.common.cy.R.string.permission_qrcode_camera_location_31)
                    );
                }
                // The info must be set on the shared permission service before requestPermission,
                // which reads it from there.
                basePermissionService.setPermissionInfo(cyPermissionInfo);
                CyPermissionRequester.requestPermission(basePermissionService, DeviceFragment.this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isAgree) {
                        if (isAgree) {
                            // With Bluetooth off the scan page is not opened here; it opens from
                            // onActivityResult once the user turns Bluetooth on.
                            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                jump2OpenBleSetting();
                                return;
                            }
                            CYLog.logAndSave("跳转去扫码绑定设备页面");
                            startActivity(ScanQrCodeActivity.class);
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });

                break;
            }
            case R.id.btn_unbind_device: {
                unBindDevice();
                break;
            }
            case R.id.item_device_ecg_service: {
                startActivity(ServiceSupportActivity.class);
                break;
            }

        }
    }

    /**
     * 连接设备才能做的事情
     */
    @OnClick({R.id.rl_item_screen_live,
            pack.common.cy.R.id.rl_item_find_dev,
            R.id.rl_item_customDial,
            pack.common.cy.R.id.rl_item_reboot,
            R.id.rl_item_reset,
            R.id.rl_item_clock,
            pack.common.cy.R.id.rl_item_contacts,
            pack.common.cy.R.id.rl_item_camera,
            pack.common.cy.R.id.rl_item_card_holder,
            R.id.item_device_ota,
            pack.common.cy.R.id.rl_item_msg_push,
            R.id.rl_item_not_remind,
            pack.common.cy.R.id.rl_item_auto_reply_sms,
            pack.common.cy.R.id.ll_games_list,
            R.id.ll_device_dial,
            R.id.item_device_bs_unit,
            R.id.rl_item_longsit,
            R.id.rl_item_weather_set,
            R.id.rl_item_drink,
            R.id.rl_item_unit_set,
            pack.common.cy.R.id.rl_item_wear_habit,
            R.id.sv_sync_lang_enable,
            pack.common.cy.R.id.sv_hand_light_enable,
            pack.common.cy.R.id.sv_hr_timing_enable,
            pack.common.cy.R.id.ll_mask_hr_24,
            pack.common.cy.R.id.ll_mask_hand_bright,
            R.id.lang_mask,})
    void click(View view) {
        // Every action below needs a connection; the method returns before the switch when
        // isCanSendCommandTip reports false.
        if (!isCanSendCommandTip()) return;
        switch (view.getId()) {
            case R.id.rl_item_not_remind: {
                startActivity(NotRemindActivity.class);
                break;
            }
            case pack.common.cy.R.id.rl_item_msg_push: {
                startActivity(MessagePushActivity.class);
                break;
            }

            case pack.common.cy.R.id.rl_item_reboot: {
                tipReboot();
                break;
            }
            case R.id.rl_item_reset: {
                CYLog.logAndSave("点击了恢复出厂设置");
                restoreFactory();
                break;
            }
            case pack.common.cy.R.id.rl_item_camera: {

                CyPermissionInfo cyPermissionInfo = createPermission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                );


                // On API 33 and above the storage permissions are replaced by READ_MEDIA_IMAGES.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    cyPermissionInfo = createPermission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES
                    );
                }
                cyPermissionInfo.setMessage(
                        getResources().getString(pack.common.cy.R.string.permission_ble_camera)
                );
                basePermissionService.setPermissionInfo(cyPermissionInfo);
                CyPermissionRequester.requestPermission(basePermissionService, DeviceFragment.this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isAgree) {
                        if (isAgree) {
                            // Clears every pending handler task, including a queued function
                            // refresh or dial retry, before scheduling the camera start.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(() -> {
                                // After 360 ms (300 + 60) the device is sent StartUp and then
                                // UiLight, in that order, and only then is the camera page opened.
                                WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.StartUp));
                                WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.UiLight));
                                startActivity(CameraActivity.class);
                            }, 300 + 60);
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });


                break;
            }
            case R.id.item_device_ota: {
                // No cached firmware means no known update; requestFirmware(true) fetches again
                // and reports the result, and the OTA page opens only on a later tap once a newer
                // version is cached.
                if (RAMCache.getInstance().getLastDeviceFirmware() == null) {
                    requestFirmware(true);
                    return;
                }
                startActivity(OTAActivity.class);
                break;
            }
            case pack.common.cy.R.id.rl_item_contacts: {
                requesPermission_Contacts();
                break;
            }
            case R.id.rl_item_longsit: {
                startActivity(LongSitActivity.class);
                break;
            }
            case R.id.rl_item_drink: {
                startActivity(DrinkActivity.class);
                break;
            }
            case R.id.ll_device_dial: {
                startActivity(DialCenterActivity.class);
                break;
            }
            case pack.common.cy.R.id.ll_games_list: {
                startActivity(GameListActivity.class);
                break;
            }
            case pack.common.cy.R.id.rl_item_auto_reply_sms: {
                startActivity(ReplySmsSetActivity.class);
                break;
            }
            case R.id.rl_item_weather_set: {
                startActivity(WeatherSetActivity.class);
                break;
            }
            case R.id.rl_item_clock: {
                startActivity(ClockListActivity.class);
                break;
            }
            case pack.common.cy.R.id.rl_item_card_holder: {
                startActivity(CardHolderActivity.class);
                break;
            }

            case R.id.rl_item_customDial: {
                startActivity(CustomDialActiviy.class);
                break;
            }
            case pack.common.cy.R.id.rl_item_wear_habit: {
                pickerWearHabit();
                break;
            }
            case R.id.item_device_bs_unit: {
                pickerBsUnit();
                break;
            }
            case R.id.rl_item_unit_set: {
                startActivity(UnitSetActivity.class);
                break;
            }
            case R.id.rl_item_screen_live: {
                startActivity(ScreenLiveActivity.class);
                break;
            }
            case pack.common.cy.R.id.rl_item_find_dev: {
                findDevice();
                break;
            }

            // 24小时心率开关
            case pack.common.cy.R.id.sv_hr_timing_enable: {
                // Sends the switch's isOpened() value at tap time; setHrTimingEnable also stores
                // it in RAMCache so later refreshes show the same state.
                setHrTimingEnable(sv_hr_timing_enable.isOpened());
                break;
            }
            // 抬手亮屏开关
            case pack.common.cy.R.id.sv_hand_light_enable: {
                setHandScreen(sv_hand_light_enable.isOpened());
                break;
            }
            // 设置手表当前语言跟手机系统语言一致
            case R.id.sv_sync_lang_enable: {
                // The flag is saved either way; turning the switch off sends nothing and leaves
                // the device language as it is.
                boolean opened = sv_sync_lang_enable.isOpened();
                SpMap.setSyncSysLang(opened);
                if (opened) {
                    // 设置当前语言
                    WristbandLang wristbandLang = new WristbandLang(LanguageUtil.getLanguageEnum());
                    WristbandCommandManager.setDeviceLang(wristbandLang);
                }
                break;
            }

        }
    }

    /**
     * Opens the contacts page only after READ_CONTACTS is granted; a refusal does nothing.
     */
    private void requesPermission_Contacts() {

        CyPermissionInfo cyPermissionInfo = createPermission(
                Manifest.permission.READ_CONTACTS
        );
        cyPermissionInfo.setMessage(
                getResources().getString(pack.common.cy.R.string.permission_sync_contacts)
        );
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, DeviceFragment.this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isAgree) {
                if (isAgree) {
                    startActivity(ContactsActivity.class);
                }
            }

            @Override
            public void onDisagree() {

            }
        });

    }

    /**
     * Identity and layout first, then connection state; refreshConnState relies on the bound
     * layout already being chosen and ends by refreshing the function rows.
     */
    public void refreshAll() {
        refreshDeviceInfo();
        refreshConnState();
    }


    /**
     * Picks the device picture and section visibility by stored type, switches between the bound
     * and unbound layouts, syncs the two switches from RAMCache and sets the masks and the
     * wear-hand label.
     */
    private void refreshDeviceInfo() {
        final String name = SpMap.Device.getName();
        final String mac = SpMap.Device.getMac();
        int devType = SpMap.Device.getDevType();

        CYLog.log("name = " + name + " , mac = " + mac);

        // A ring hides the dial list, and an ECG patch also hides the games list, the function
        // grid and the base functions.
        if (devType == SpMap.Device.DevTypeRing) {// 戒指
            iv_device.setImageResource(R.mipmap.icon_device_ring);


            ll_dial_list.setVisibility(View.GONE);
            include_device_grid_view.setVisibility(View.VISIBLE);
            ll_base_function.setVisibility(View.VISIBLE);
        } else if (devType == SpMap.Device.DevTypeECG) {//心电
            iv_device.setImageResource(R.mipmap.icon_device_ecg);

            ll_dial_list.setVisibility(View.GONE);
            ll_games_list.setVisibility(View.GONE);
            include_device_grid_view.setVisibility(View.GONE);
            ll_base_function.setVisibility(View.GONE);
        } else {
            iv_device.setImageResource(R.mipmap.ico_device);

            ll_dial_list.setVisibility(View.VISIBLE);
            include_device_grid_view.setVisibility(View.VISIBLE);
            ll_base_function.setVisibility(View.VISIBLE);
        }

        // A device counts as bound only when both the stored name and mac are non-empty; either
        // one empty shows the add-device layout.
        boolean isBind = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mac);

        if (isBind) {
            rl_not_device.setVisibility(View.GONE);
            nsv_had_device.setVisibility(View.VISIBLE);

            tv_device_name.setText(name);

            // Switch states come from RAMCache, which GET_TIM_BRIGHT_SCREEN_SWITCH and
            // GET_TIM_HR_SWITCH events and the setters below keep current.
            sv_hand_light_enable.setOpened(RAMCache.getInstance().isBrightScreenEnable());
            sv_hr_timing_enable.setOpened(RAMCache.getInstance().isTimHrEnable());
        } else {
            rl_not_device.setVisibility(View.VISIBLE);
            nsv_had_device.setVisibility(View.GONE);
        }
        // Overlays cover the command switches whenever isCanSendCommand reports that nothing can
        // be sent.
        if (isCanSendCommand()) {
            setMaskViewShow(false);
        } else {
            setMaskViewShow(true);
        }
        // The stored hand value is used directly as an index into the wear-habit labels, so it
        // must stay within that array's range.
        tv_wear_habit.setText(PickerBuilderUtils.getWearHabit()[SpMap.getUserUseHand()]);
    }


    /**
     * Starts with all four status areas hidden, then shows exactly one path: Bluetooth off,
     * connecting, connected or disconnected.
     */
    private void refreshConnState() {
        ll_state_battery.setVisibility(View.GONE);
        ll_device_battery.setVisibility(View.GONE);
        ll_bt_off.setVisibility(View.GONE);
        ll_sync_info.setVisibility(View.GONE);

        // 手机蓝牙未打开
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ll_bt_off.setVisibility(View.VISIBLE);
        } else {
            ll_state_battery.setVisibility(View.VISIBLE);
            BtConnState btConnState = BtManager.getInstance().getBtConnState();
            CYLog.log("bleConnState = " + btConnState);
            // STATE_ON is shown as connecting too, together with CONNECTING; the new-firmware
            // badge is hidden while the link is not up.
            if (btConnState == BtConnState.CONNECTING || btConnState == BtConnState.STATE_ON) {
                tv_device_state.setText(pack.common.cy.R.string.connecting);
                iv_new_firmware.setVisibility(View.GONE);
                iv_device_state.setImageResource(R.mipmap.ico_device_disconnected);
            } else if (btConnState == BtConnState.CONNECTED && BtManager.getInstance().isBtConnected()) {
                tv_device_state.setText(pack.common.cy.R.string.connected);
                iv_device_state.setImageResource(R.mipmap.ico_device_connected);
                // 电池
                WristbandBattery wristbandBattery = BleHelper.getInstance().wristbandBattery;
                CYLog.log("wristbandBattery = " + new Gson().toJson(wristbandBattery));

                // Reuses onGetData to render the last battery reading; that path shows it only
                // while BleHelper's isRequestBattery flag is set.
                if (wristbandBattery != null) {
                    ll_device_battery.setVisibility(View.VISIBLE);
                    onGetData(wristbandBattery);
                }
            } else {
                // Every other state, disconnected included, covers the switches with the masks and
                // hides the sync progress and firmware badge.
                setMaskViewShow(true);
                ll_state_battery.setVisibility(View.VISIBLE);
                ll_sync_info.setVisibility(View.GONE);
                iv_new_firmware.setVisibility(View.GONE);

                tv_device_state.setText(pack.common.cy.R.string.not_connected);
                iv_device_state.setImageResource(R.mipmap.ico_device_disconnected);
            }
        }

        // Runs on every path, Bluetooth off included; updateFunctionItems posts its own UI work.
        updateFunctionItems();
    }

    @Override
    public void onObserver(ObjType objType, final Object obj) {
        super.onObserver(objType, obj);
        CYLog.log("onObserver -> objType = c" + objType + "   " + DeviceFragment.this);

        // Events can arrive after the fragment has left its activity; nothing is done then because
        // every branch below touches views.
        if (mActivity == null) {
            CYLog.log("没有Activity");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (objType) {
                    case REFRESH_DEVICE: {
                        refreshAll();
                        // After a refresh, openNotify may ask for the notification permission on
                        // API 33 and above.
                        openNotify();
                        break;
                    }
                    case START_SYNC_ALL: {// 开始获取数据
                        setMaskViewShow(true);
                        ll_state_battery.setVisibility(View.GONE);
                        // Progress starts at 1% until the first PROGRESS_SYNC event arrives.
                        tv_device_sync_progress.setText("1%");

                        ll_sync_info.setVisibility(View.VISIBLE);
                        break;
                    }
                    case STOP_SYNC_ALL: {// 结束同步数据，同时解除蒙层状态
                        ll_state_battery.setVisibility(View.VISIBLE);
                        ll_sync_info.setVisibility(View.GONE);

                        // When sync ends the masks are removed, then dials are fetched with one
                        // retry allowed and firmware is checked without a message to the user.
                        setMaskViewShow(false);
                        NpLog.log("开始请求表盘数据 = ");
                        requestDial(true);
                        requestFirmware(false);
                        break;
                    }
                    case PROGRESS_SYNC: {// 同步数据进度
                        setMaskViewShow(true);
                        ll_state_battery.setVisibility(View.GONE);
                        ll_sync_info.setVisibility(View.VISIBLE);
                        // obj is a fraction from 0 to 1; for example 0.456 becomes 45.6 and
                        // intValue() shows "45%".
                        float val = (float) obj;

                        float progressVal = 100 * val;

                        // Locale.US keeps the digits ASCII whatever the phone's locale.
                        tv_device_sync_progress.setText(String.format(Locale.US, "%d%%", Float.valueOf(progressVal).intValue()));

                        break;
                    }
                    case GET_TIM_BRIGHT_SCREEN_SWITCH: {
                        // 通过接口获取抬手亮屏
                        sv_hand_light_enable.setOpened(RAMCache.getInstance().isBrightScreenEnable());
                        break;
                    }
                    case GET_TIM_HR_SWITCH: {
                        sv_hr_timing_enable.setOpened(RAMCache.getInstance().isTimHrEnable());
                        break;
                    }
                    case CHANGE_LAN: {
                        // Dial covers and game art depend on language, so both are reloaded after
                        // a language change.
                        requestDial(true);
                        if (BleHelper.getInstance().getWristbandFunction().isSupportGsensorGame()) {
                            loadGameList();
                        }
                        break;
                    }
                    case GET_DEVICE_DIAL: {
                        showDialImagePreview();
                        break;
                    }
                    // The result dialog is created on the first OTA_FINISH and reused after that
                    // until a destroy callback releases it.
                    case OTA_FINISH: {
                        iv_new_firmware.setVisibility(View.GONE);
                        // 显示OTA成功弹框
                        if (otaResultDialog == null)
                            otaResultDialog = new OTAResultDialog(DeviceFragment.this.mActivity);
                        if (otaResultDialog != null) {
                            otaResultDialog.showSuccess();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onConnState(BtConnState bleConnState) {
        super.onConnState(bleConnState);
        // A null rl_not_device means the views are not bound (before initView or after the view is
        // torn down), so refreshConnState would have nothing to update.
        if (mActivity == null || rl_not_device == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshConnState();
            }
        });
    }


    @Override
    public void onGetData(BtData data) {
        super.onGetData(data);
        if (mActivity == null) return;
        // Watch data is handled on the UI thread; ECG batteries are handled in the else branch
        // below.
        if (data instanceof WristbandData) {
            WristbandData wristbandData = (WristbandData) data;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wristbandData instanceof WristbandBattery) {
                        // Battery readings are shown only while BleHelper marks battery as
                        // requested; others are ignored.
                        if (BleHelper.getInstance().isRequestBattery) {
                            WristbandBattery wristbandBattery = (WristbandBattery) wristbandData;
                            tv_device_battery.setText(wristbandBattery.getBattery() + "%");
                            ll_device_battery.setVisibility(View.VISIBLE);
                        }
                    } else if (wristbandData instanceof WristbandFunction) {
                        // Drops any queued refresh and queues a new one 100 ms later, so a burst
                        // of function packets causes one updateFunctionItems call, 100 ms after
                        // the last packet.
                        handler.removeMessages(MSG_WHAT_REFRESH_FUNC);
                        handler.sendEmptyMessageDelayed(MSG_WHAT_REFRESH_FUNC, 100);
                    }

                }
            });
        } else if (data instanceof BsEcgData) {
            if (data instanceof BsEcgBattery) {

                BsEcgBattery ecgBattery = (BsEcgBattery) data;
                // ECG batteries report getLevel() rather than getBattery(), and they need no
                // isRequestBattery flag.
                tv_device_battery.setText(ecgBattery.getLevel() + "%");
                ll_device_battery.setVisibility(View.VISIBLE);
            }
        }


    }


    /**
     * Sends the 24-hour heart-rate switch to the device and then caches it, so refreshDeviceInfo
     * shows the same value later.
     */
    private void setHrTimingEnable(boolean isEnable) {
        WristbandTimingHrSwitch wths = new WristbandTimingHrSwitch();
        wths.setEnable(isEnable);
        WristbandCommandManager.setTimingHrSwitch(wths);

        RAMCache.getInstance().setTimHrEnable(isEnable);
    }

    /**
     * Same order as setHrTimingEnable, for raise-to-wake: command first, then the RAMCache copy.
     */
    private void setHandScreen(boolean isEnable) {
        WristbandBrightScreen bs = new WristbandBrightScreen();
        bs.setEnable(isEnable);
        WristbandCommandManager.setBrightScreen(bs);

        RAMCache.getInstance().setBrightScreenEnable(isEnable);
    }

    /**
     * Sends the find command, then reuses one loading dialog that the user may dismiss or that
     * closes by itself.
     */
    private void findDevice() {
        WristbandCommandManager.findDevice();

        if (findDialog == null) {
            findDialog = new MsgLoadingDialog(mActivity);
        }
        findDialog.message(pack.common.cy.R.string.find_device_show);
        findDialog.setCancelable(true);
        findDialog.setCanceledOnTouchOutside(true);

        // Clears all pending handler tasks, then cancels the dialog 4200 ms later; a second tap
        // within that time restarts the 4200 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (findDialog != null) {
                    findDialog.cancel();
                }
            }
        }, 4200);
    }

    /**
     * Created lazily by findDevice and onObserver; both are set back to null in
     * onDestroyReleaseDialog.
     */
    private MsgLoadingDialog findDialog = null;
    private OTAResultDialog otaResultDialog = null;

    /**
     * Only on confirm: sends the factory reset command and then clears today's stored data through
     * DbDataUtils.
     */
    private void restoreFactory() {

        new ConfirmDialog(mActivity) {
            @Override
            protected void onSure() {// 恢复出厂设置
                WristbandCommandManager.restoreFactory();
                DbDataUtils.clearTodayData();
            }
        }.message(pack.common.cy.R.string.sure_reset);
    }

    /**
     * The reboot command is sent only after the user confirms.
     */
    private void tipReboot() {

        new ConfirmDialog(mActivity) {
            @Override
            protected void onSure() {// 关机重启
                WristbandCommandManager.reBoot();
            }
        }.message(pack.common.cy.R.string.sure_reboot);

    }

    @Override
    public void onNetNotAvailable() {
        super.onNetNotAvailable();
        // Only the pending dial retry is cancelled; other handler tasks stay queued.
        handler.removeCallbacks(reRequestDial);
    }

    /**
     * Retries with needRepeated false, so a failed fetch is retried at most once: the first error
     * schedules this runnable, and its own error schedules nothing.
     */
    private Runnable reRequestDial = () -> requestDial(false);


    /**
     * Fills the dial previews for watches, from RAMCache when the dial list is cached and from the
     * network when it is not. needRepeated true lets a network error schedule one retry a second
     * later.
     */
    private void requestDial(boolean needRepeated) {
        if (SpMap.Device.getDevType() != SpMap.Device.DevTypeWatch) {
            NpLog.log("非手表设备，不请求表盘");
            return;
        }
        // The network callbacks and showDialImagePreview use mActivity, so a finishing activity
        // stops the request before it is sent.
        if (mActivity == null || mActivity.isFinishing()) return;

        List<CyDialInfo> dialInfoList = RAMCache.getInstance().getDeviceNetAllDial();
        NpLog.log("本地表盘缓存 = " + new Gson().toJson(dialInfoList));
        // A null or empty cache triggers a fetch; any cached list, even stale, is used as it is.
        if (dialInfoList == null || dialInfoList.size() < 1) {
            NetManager.getNetManager().getDialListCustom("", new CyResponseListener<CyRespData<RespDialPageData<CyDialInfo>>>() {

                @Override
                public void onSuccess(CyRespData<RespDialPageData<CyDialInfo>> data) {
                    // Any missing layer of the response leaves the cache and previews unchanged.
                    if (data == null || data.getData() == null || data.getData().data == null) return;
                    if (mActivity != null) {
                        // A successful fetch drops a pending dial retry; other pending steps on the
                        // handler stay.
                        handler.removeCallbacks(reRequestDial);
                        List<CyDialInfo> dialInfoList = data.getData().data;
                        NpLog.log("拿到网络表盘数据 = " + dialInfoList.size() + " => " + new Gson().toJson(dialInfoList));
                        // The fetched list is cached before the preview is built, because
                        // showDialImagePreview reads only from RAMCache.
                        RAMCache.getInstance().setDeviceNetAllDial(dialInfoList);

                        showDialImagePreview();

                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // Clears any older queued retry first, so at most one retry is ever pending.
                    handler.removeCallbacks(reRequestDial);
                    if (needRepeated) {
                        handler.postDelayed(reRequestDial, 1000);
                    }
                }
            });
        } else {
            showDialImagePreview();
        }

    }


    /**
     * Checks the server for newer firmware. isTips true tells the user when there is no update or
     * the request fails; false updates only the badge.
     */
    private void requestFirmware(boolean isTips) {
        // The cached firmware is cleared first, so until this request succeeds with a newer
        // version the OTA row refetches instead of opening the OTA page.
        RAMCache.getInstance().setLastDeviceFirmware(null);

        NetManager.getNetManager().getFirmware(new CyResponseListener<CyRespData<RespFirmware>>() {

            @Override
            public void onSuccess(CyRespData<RespFirmware> data) {
                // A null tv_device_name means the view was torn down while the request was in
                // flight.
                if (mActivity == null || tv_device_name == null) return;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (data == null || data.getData() == null) {
                            iv_new_firmware.setVisibility(View.GONE);
                            if (isTips) showMsg(pack.common.cy.R.string.is_last_version);
                            return;
                        }

                        String newVer = data.getData().getFirVersion();
                        String curVer = SpMap.getDeviceFirmware();
                        // Without both the server and the device version no comparison is
                        // possible, so the result is treated as up to date.
                        if (TextUtils.isEmpty(newVer) || TextUtils.isEmpty(curVer)) {
                            iv_new_firmware.setVisibility(View.GONE);
                            if (isTips) showMsg(pack.common.cy.R.string.is_last_version);
                            return;
                        }

                        // FirmwareUtils decides whether newVer may replace curVer; only then is
                        // the firmware cached for OTAActivity and the badge shown.
                        boolean canOTA = FirmwareUtils.canOTA(newVer, curVer);
                        if (canOTA) {
                            RAMCache.getInstance().setLastDeviceFirmware(data.getData());
                            iv_new_firmware.setVisibility(View.VISIBLE);
                        } else {
                            iv_new_firmware.setVisibility(View.GONE);
                            if (isTips)
                                showMsg(pack.common.cy.R.string.is_last_version);
                        }

                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

                // Errors reach the base listener only for user-started checks; background checks
                // fail silently.
                if (isTips)
                    super.onError(code, msg);
            }
        });
    }

    /**
     * Chooses up to three dial covers: first network dials whose code matches a dial on the
     * device, otherwise the first network dials. It returns without changing the slots when either
     * the network list or the device list is empty.
     */
    private void showDialImagePreview() {
        List<CyDialInfo> cyDialInfoList = RAMCache.getInstance().getDeviceNetAllDial();
        CYLog.logAndSave("网络请求得到的表盘 = " + LogDataFilterUtils.filterDialList(cyDialInfoList));
        if (cyDialInfoList == null || cyDialInfoList.size() < 1) {
            NpLog.log("网络上没有表盘,return 不显示");
            return;
        }
        List<String> dialIdList = RAMCache.getInstance().getAllDials();
        CYLog.logAndSave("设备里面的表盘 = " + new Gson().toJson(dialIdList));
        if (dialIdList == null || dialIdList.size() < 1) {
            NpLog.log("设备里面没有表盘,return 不显示");
            return;
        }

        // Iterates over a copy so the loop does not walk the RAMCache list directly.
        List<String> idList = new ArrayList<>(dialIdList);

        NpLog.log("dialList = " + new Gson().toJson(dialIdList));
        List<CyDialInfo> showList = new ArrayList<>();
        for (String id : idList) {
            for (CyDialInfo cyDialInfo : cyDialInfoList) {
                // Network codes carry a "0x" prefix and device ids do not; for example code "0x12"
                // matches device id "12".
                if (id.equals(cyDialInfo.code.replace("0x", ""))) {
                    showList.add(cyDialInfo);
                }
                // The break leaves only the inner loop, so showList can grow beyond three; only
                // the first three entries are drawn below.
                if (showList.size() >= 3) break;
            }
        }


        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // When no device dial matches, the first min(3, n) network dials are shown; for n
                // = 2 that is both of them.
                if (showList.size() < 1) {
                    NpLog.log("net没有内置表盘");
                    int need = cyDialInfoList.size() >= 3 ? 3 : cyDialInfoList.size();
                    if (need > 0) showList.addAll(cyDialInfoList.subList(0, need));
                } else {
                    NpLog.log("net有内置表盘");
                }


                // For example five matches give size 3 and no hidden slot; two matches give size 2
                // and sketchImageView[2] is hidden.
                int size = showList.size() >= 3 ? 3 : showList.size();
                NpLog.log("size = " + size);
                for (int i = size; i < sketchImageView.length; i++) sketchImageView[i].setVisibility(View.GONE);

                // The width-to-height ratio depends on the dial shape; it is applied to each slot
                // through the ConstraintLayout.
                float whScale = DialShowUtils.getDialWHScale();
                CYLog.log("whScale = " + whScale);
                for (int i = 0; i < size; i++) {
                    sketchImageView[i].setVisibility(View.VISIBLE);
                    ConstraintSet constraintSet = new ConstraintSet();
                    // A ConstraintSet is cloned and reapplied for each slot because the ratio is a
                    // layout constraint, not a view property.
                    constraintSet.clone(cLLayout);
                    constraintSet.setDimensionRatio(sketchImageView[i].getId(), whScale + "");
                    constraintSet.applyTo(cLLayout);
                    // Non-square dials get corners rounded with a 12 dp radius; square ones keep
                    // the default processor.
                    if (whScale != 1) {
                        sketchImageView[i].getOptions().setProcessor(new RoundRectImageProcessor(DensityUtils.dp2px(12)));
                    }
                    sketchImageView[i].displayImage(showList.get(i).cover);
                }
                if (size > 0) {
                    // Shows the dial section whenever at least one cover was drawn; for non-watch
                    // types requestDial returns before this runs.
                    ll_dial_list.setVisibility(View.VISIBLE);
                } else {
                    ll_dial_list.setVisibility(View.GONE);
                }


            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called from both onDestroyView and onDestroy; fields are set to null after cancel, so
        // the second call does nothing.
        onDestroyReleaseDialog();
    }


    /**
     * The open unbind confirmation; a new tap cancels the previous one before creating another.
     */
    ConfirmDialog dialog = null;

    private void unBindDevice() {

        if (dialog != null) dialog.cancel();
        dialog = new ConfirmDialog(mActivity) {
            @Override
            protected void onSure() {// 解绑
                // Confirming does not unbind directly; tipReOta first checks for a recorded OTA
                // failure.
                tipReOta();
            }
        };
        dialog.message(pack.common.cy.R.string.sure_unbind_this_device);


    }

    /**
     * When a failed OTA is on record, the user can either unbind anyway (onSure) or retry the
     * update on ReOTAActivity (onCancel, whose button reads continue OTA); with no record the
     * unbind goes ahead at once.
     */
    private void tipReOta() {
        if (SharedPrefereceOtaFaiure.read() != null) {
            new ConfirmDialog(getActivity()).message(pack.common.cy.R.string.unbind_ota_filure_dev_tip)
                    .leftText(pack.common.cy.R.string.contniute_ota)
                    .setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
                        @Override
                        protected void onSure() {
                            clearBindData();
                        }

                        @Override
                        protected void onCancel() {
                            super.onCancel();
                            startActivity(ReOTAActivity.class);
                        }
                    });
        } else {
            clearBindData();
        }

    }

    /**
     * Set to the mac being unbound so it can be stored as the last mac.
     */
    String lastMac;

    /**
     * Stops the notify service, remembers the mac, removes the system bond, clears OTA failure
     * data and disallows binding. It then schedules the Bluetooth teardown and clears the stored
     * device data immediately.
     */
    private void clearBindData() {
        KeepHelper.getInstance().closeNotifyService(getActivity());

        String mac = SpMap.Device.getMac();
        if (!TextUtils.isEmpty(mac)) {
            // A blank mac skips this block, so an earlier last-mac value is kept.
            lastMac = mac;

            SpMap.setLastMac(lastMac);

            // Resets the per-mac OTA transport flag so a later bind of the same device starts
            // fresh.
            SpMap.JXOTACfg.setOTATransportSentMoreThan30(lastMac, false);
        }

        // 系统删除
        WristbandCommandManager.removeBTBond();

        // 清除OTA失败的信息
        SharedPrefereceOtaFaiure.clear();


        SpMap.Device.setAllowBtBind(false);

        // Timing: 500 ms after the call the BT30 bond is removed, and 100 ms after that BtManager
        // unbinds, disconnects and clears the stored BT mac.
        handler.postDelayed(() -> {

            // 清除绑定信息
            BT30Helper.getInstance().btRemoveBond();

            handler.postDelayed(() -> {
                BtManager.getInstance().unBindDevice();
                BtManager.getInstance().disConnectDevice();
                SpMap.Device.setBtMac(null);
                logOut();
            }, 100);
        }, 500);


        // Runs before either delayed step, so the UI shows the unbound state while the Bluetooth
        // teardown is still pending.
        clearData();
    }

    /**
     * Clears stored device fields, caches, custom dial and function data, then resets the dial,
     * firmware, custom dial, game and contact rows and redraws.
     */
    private void clearData() {

        SpMap.setDeviceRealName("");
        SpMap.setDeviceFirmware("");

        SpMap.setFitWinnerDev(false);


        SpMap.Device.clear();
        RAMCache.getInstance().clearDeviceInfoCache();
        RAMCache.getInstance().clearSportSyncFlag();
        SharedPrefereceCustomDial.clear();
        SharedPrefereceFunction.clear();
        // Tells observers to reread the function list after it has been cleared.
        ObjObserver.getInstance().notifyObj(ObjType.GET_FUNCTION_LIST);

        ll_dial_list.setVisibility(View.GONE);
        iv_new_firmware.setVisibility(View.GONE);
        llItemCustomDial.setVisibility(View.GONE);
        ll_games_list.setVisibility(View.GONE);
        rl_item_contacts.setVisibility(View.GONE);
        // Restores BleHelper's default function set so later updateFunctionItems calls read
        // defaults instead of the old device's flags.
        BleHelper.getInstance().defaultFunction();


        // 重置OTA失败的标识
        BleHelper.getInstance().setJxReOTAAfterFailureScenes(false);


        // With the stored name or mac now empty, refreshDeviceInfo shows the add-device layout.
        refreshAll();
        // The scroll view is still laid out but hidden; resetting it makes the next bind start at
        // the top.
        nsv_had_device.scrollTo(0, 0);
    }

    protected void onDestroyReleaseDialog() {

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (findDialog != null) {
            findDialog.cancel();
            findDialog = null;
        }
        if (otaResultDialog != null) {
            otaResultDialog.cancel();
            otaResultDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyReleaseDialog();
    }

    /**
     * Only has to match the check in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 0x6f;

    private void jump2OpenBleSetting() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * 用户开启蓝牙后进入扫码页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user refusing to turn Bluetooth on, leaves the user on
        // this screen.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            startActivity(ScanQrCodeActivity.class);
        }

    }

    /**
     * Sets the game SDK language to Chinese or English only, then fetches the list and shows up to
     * three game images.
     */
    private void loadGameList() {
        if (LanguageUtil.isCN()) {
            SMGameClient.getInstance().setLanguage("zh");
        } else {
            SMGameClient.getInstance().setLanguage("en");
        }


        SMGameClient.getInstance().getGameList(new IGameListCallback() {
            /**
             * 游戏列表回调
             * @param data 当前Sdk中拉取到的游戏集合
             */
            @Override
            public void onSuccessFul(List<SMGameInfo> data) {
                CYLog.log("体感游戏 = " + new Gson().toJson(data));
                // The callback can arrive after the activity has gone; a null list or a finishing
                // or destroyed activity stops here.
                if (data == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }

                List<SMGameInfo> list = new ArrayList<>();
                if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {
                    for (SMGameInfo smGameInfo : data) {
                        // For rings, games whose gid, as a string, is in GameHelper's ring
                        // exclusion list are left out.
                        if (!GameHelper.getInstance().ringDeviceNotShowGameIds.contains("" + smGameInfo.getGid())) {
                            list.add(smGameInfo);
                        }
                    }
                } else {
                    list.addAll(data);
                }

                getActivity().runOnUiThread(() -> {
                    // At most three images; an empty filtered list hides the whole games section.
                    int size = list.size() >= 3 ? 3 : list.size();
                    for (int i = 0; i < size; i++) {
                        game_show[i].setVisibility(View.VISIBLE);
                        game_show[i].getOptions().setProcessor(new RoundRectImageProcessor(DensityUtils.dp2px(20)));
                        game_show[i].displayImage(list.get(i).getBackground());
                    }
                    if (size < 1) {
                        ll_games_list.setVisibility(View.GONE);
                    } else {
                        ll_games_list.setVisibility(View.VISIBLE);
                    }
                });

            }

            /**
             * 游戏列表错误回调
             * @param msg 错误信息
             */
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Shows or hides all three overlays together; true blocks the command switches beneath them.
     */
    private void setMaskViewShow(boolean isShow) {

        for (View view : ll_mask) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Stores the chosen hand and sends it to the device inside a WristbandBrightScreen with enable
     * false; HAND_LEFT maps to wearHand 1 and any other position to 2.
     */
    private void pickerWearHabit() {
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(getActivity());
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int pos, String string) {
                tv_wear_habit.setText(string);
                SpMap.setUserUseHand(pos);


                WristbandBrightScreen bs = new WristbandBrightScreen();
                bs.setEnable(false);
                if (pos == SpMap.HAND_LEFT) {
                    bs.setWearHand(1);
                } else {
                    bs.setWearHand(2);
                }
                WristbandCommandManager.setBrightScreen(bs);
            }
        });
        // Opens on the stored hand index; the callback set above handles the result.
        singlePickerDialog.title(pack.common.cy.R.string.wear_habit).select(PickerBuilderUtils.getWearHabit(), SpMap.getUserUseHand());

    }

    /**
     * Stores the blood-sugar unit index and sends REFRESH_ECG_BS_UNIT so other observers redraw
     * values in the new unit.
     */
    private void pickerBsUnit() {
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(getActivity());
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int pos, String string) {
                tv_bs_unit.setText(string);
                EcgMap.setEcgBsUnit(pos);
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_ECG_BS_UNIT);
            }
        });
        // Opens on the stored unit index, which onResume also uses to index the unit labels.
        singlePickerDialog.title(pack.common.cy.R.string.ecg_item_bs_unint).select(PickerBuilderUtils.getBsUnit(), EcgMap.getEcgBsUnit());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Views may not be bound yet on resume, so each label is checked for null before it is
        // updated from storage.
        if (tv_wear_habit != null)
            tv_wear_habit.setText(PickerBuilderUtils.getWearHabit()[SpMap.getUserUseHand()]);
        if (tv_bs_unit != null)
            tv_bs_unit.setText(PickerBuilderUtils.getBsUnit()[EcgMap.getEcgBsUnit()]);
    }

    /**
     * Asks for POST_NOTIFICATIONS only on API 33 and above, only after a bind action and only with
     * a stored mac; the request is made with a null callback, so its result is not used here.
     */
    private void openNotify() {


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return;

        if (!SpMap.Device.haveBindAction())
            return;
        if (TextUtils.isEmpty(SpMap.Device.getMac()))
            return;


        CyPermissionInfo cyPermissionInfo = createPermission(
                Manifest.permission.POST_NOTIFICATIONS
        );

        cyPermissionInfo.setMessage(
                getResources().getString(pack.common.cy.R.string.permisison_notifition)
        );
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, null);

    }

    private void logOut() {
    }
}
