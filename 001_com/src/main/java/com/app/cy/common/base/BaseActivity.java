/*
 * Ties each screen to the shared device and event hubs for its lifetime. onCreate registers it
 * with BtManager's connection callbacks and with ObjObserver, and onDestroy undoes both, drops
 * pending handler work and closes the loading dialog. Each onResume makes the screen BleHelper's
 * current one. Subclasses supply loadLayout and initView. The other methods are helpers for
 * toasts, a single reusable loading dialog, permission requests routed through
 * basePermissionService, and the prompts BleHelper and device events call on the front screen.
 */
package com.app.cy.common.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.lifecycle.LifeCycleHelper;
import com.app.cy.common.main.device.activity.CameraActivity;
import com.app.cy.common.main.device.activity.contacts.ContactsActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;
import com.xuexiang.xui.utils.DensityUtils;

import npBase.BaseCommon.util.VibratorUtils;
import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.MsgLoadingDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * Base of every screen. onCreate sets loadLayout(), binds it with ButterKnife, registers for the
 * connection state and the app's events, then runs initView(Bundle) and, after it, initView().
 * The screen in front is the one BleHelper shows its prompts on.
 */
public abstract class BaseActivity extends FragmentActivity implements BtConnCallback, ObjObserver.ObjListener {

    /**
     * Runs on the main looper. onDestroy removes every callback and message posted here, so
     * delayed work a subclass posts never runs on a destroyed screen.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * request() replaces its permission info on every call, and onRequestPermissionsResult hands
     * the system's answer back to it.
     */
    protected CyPermissionRequester basePermissionService = new CyPermissionRequester();

    /** set once this screen opened another one */
    protected boolean isJumpOtherActivity;

    /**
     * Created on the first showLoading and reused after that. It stays null until then, which is
     * why cancelLoading checks for null.
     */
    public MsgLoadingDialog msgLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in the window's decor view.
        setContentView(loadLayout());
        ButterKnife.bind(this);
        // Both registrations are undone in onDestroy. Without that, the hubs would keep calling a
        // destroyed activity.
        BtManager.getInstance().registerConnCallback(this);
        ObjObserver.getInstance().register(this);
        // Both initView calls run after binding, so bound fields are already set. The Bundle
        // variant comes first and gets null on a fresh start.
        initView(savedInstanceState);
        initView();
    }

    protected abstract int loadLayout();

    protected void initView(Bundle savedInstanceState) {
    }

    protected abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        // The most recently resumed screen wins, so BleHelper's prompts go to whatever is in
        // front.
        BleHelper.getInstance().setBaseActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message at once.
        handler.removeCallbacksAndMessages(null);
        cancelLoading();
        BtManager.getInstance().unRegisterConnCallback(this);
        ObjObserver.getInstance().unRegister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the requester never learns the outcome and request()'s callback
        // never fires.
        basePermissionService.onRequestPermissionsResult(requestCode, grantResults);
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        // Set before the launch and never reset here.
        isJumpOtherActivity = true;
        startActivity(new Intent(this, cls));
    }

    protected CyPermissionInfo createPermission(String... permissions) {
        return new CyPermissionInfo(permissions);
    }

    /**
     * Connected and not syncing.
     */
    public boolean isCanSendCommand() {
        return LifeCycleHelper.getInstance().isCanSendCommand();
    }

    /**
     * As isCanSendCommand, telling the user why not.
     */
    public boolean isCanSendCommandTip() {
        // Connection is checked first, so a disconnected watch gets the not-connected warning.
        // Only a connected watch that still can't take commands gets the syncing warning.
        if (!BtManager.getInstance().isBtConnected()) {
            showWarn(R.string.device_not_connected);
            return false;
        }
        if (!isCanSendCommand()) {
            showWarn(R.string.device_syncing);
            return false;
        }
        return true;
    }

    @Override
    public void onObserver(ObjType type, Object obj) {
        if (type == ObjType.CANCEL_LOADING) {
            // runOnUiThread runs at once on the UI thread and posts otherwise, so the event can be
            // sent from any thread and the dialog is still touched only on the UI thread.
            runOnUiThread(this::cancelLoading);
        }
    }

    @Override
    public void onConnState(BtConnState state) {
    }

    @Override
    public void notSupport() {
    }

    public int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMsg(int resId) {
        showMsg(getString(resId));
    }

    /**
     * showWarn and showSuccess are both plain short toasts here.
     */
    public void showWarn(int resId) {
        showMsg(resId);
    }

    public void showSuccess(int resId) {
        showMsg(resId);
    }

    public void showLoading() {
        showLoading(R.string.loading, true);
    }

    public void showLoading(int resId, boolean cancelable) {
        if (msgLoadingDialog == null) {
            msgLoadingDialog = new MsgLoadingDialog(this);
        }
        // Every call resets cancelable and the message on the same dialog instance.
        msgLoadingDialog.setCancelable(cancelable);
        msgLoadingDialog.message(resId);
    }

    public void cancelLoading() {
        // cancel is only called while the dialog is showing, so calling this repeatedly or before
        // any showLoading does nothing.
        if (msgLoadingDialog != null && msgLoadingDialog.isShowing()) {
            msgLoadingDialog.cancel();
        }
    }

    /**
     * Asks for the permissions with the message, then runs onGranted.
     */
    private void request(int messageRes, Runnable onGranted, String... permissions) {
        CyPermissionInfo permissionInfo = createPermission(permissions);
        permissionInfo.setMessage(getString(messageRes));
        basePermissionService.setPermissionInfo(permissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isSuccess) {
                // On refusal, or when onGranted is null as in the location requests, only the
                // asking happens.
                if (isSuccess && onGranted != null) {
                    onGranted.run();
                }
            }

            @Override
            public void onDisagree() {
            }
        });
    }

    /**
     * The watch started its camera remote: the camera screen opens.
     */
    public void openCamera() {
        // The camera screen opens only after CAMERA is granted.
        request(R.string.permission_ble_camera, () -> startActivity(CameraActivity.class), Manifest.permission.CAMERA);
    }

    public void confirmBtAudio(ConfirmDialog.OnConfirmCallback onConfirmCallback) {
        new ConfirmDialog(this).message(R.string.confirm_bt_audio).setOnConfirmCallback(onConfirmCallback);
    }

    /**
     * Location is off: offers its settings page.
     */
    public void guideGps() {
        // The anonymous subclass overrides onSure, so only confirming leads to the location
        // settings page.
        new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                PhoneFunctionUtil.jump2LocationSetting(BaseActivity.this);
            }
        }.message(R.string.open_gps_for_ble);
    }

    public void guideLotionPermission() {
        request(R.string.permission_weather, null, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void guideBackLocationPermission() {
        request(R.string.permission_back_location, null, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * After a sync: with the weather on, what the weather's location still lacks is asked for.
     */
    public void guidePermissionOrStartLocation() {
        if (SpMap.getWeatherSwitch()) {
            // Nothing happens while the weather switch is off.
            BleHelper.getInstance().failureWeather();
        }
    }

    /**
     * The watch looks for the phone: the alert stops when the user answers.
     */
    public void showFindPhoneDialog() {
        new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                VibratorUtils.getInstance(BaseActivity.this).cancelVibrator();
            }

            @Override
            protected void onCancel() {
                // Cancel does the same as confirm, so either button stops the vibration.
                onSure();
            }
        }.message(R.string.device_is_find_phone);
    }

    /**
     * Opens the contacts to sync once they may be read; after a sync (not from the watch or the
     * settings) only when that is still to be allowed.
     */
    public void guideSyncContacts(boolean isFromSetting) {
        // For example, after a sync with READ_CONTACTS already granted, this returns at once. From
        // the settings it always goes through request, which opens ContactsActivity once granted.
        if (!isFromSetting && CyPermissionUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            return;
        }
        request(R.string.permission_sync_contacts, () -> startActivity(ContactsActivity.class), Manifest.permission.READ_CONTACTS);
    }
}
