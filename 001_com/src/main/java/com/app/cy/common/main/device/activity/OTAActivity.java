/*
 * Downloads a firmware package from the URL cached in RAMCache, or takes a local file path in
 * debug mode, and hands it to the shared CyOTAManager to upgrade the connected device, showing
 * progress in a bar and a percent label. In normal mode the flow is button click, then
 * downLoadOTAFirmware, then its success callback calling otaCode; in debug mode initView calls
 * otaCode directly. otaCode sets up the manager with the file, device MAC and a platform read from
 * stored FunctionBean, registers the callback, starts the upgrade, and for platform code 3 saves a
 * record that only onSuccess clears. Back navigation and connection-state handling are held back
 * while an upgrade is running.
 */
package com.app.cy.common.main.device.activity;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SharedPrefereceOtaFaiure;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;
import com.app.cy.mtkwatch.sp.bean.OTAFailureBean;

import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;

import java.io.File;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_ota.CyOTACallback;
import sdk.cy.part_ota.CyOTAManager;
import sdk.cy.part_ota.CyOTAPlatform;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * mtk、杰理、慧鼎固件OTA；
 * 慧鼎平台升级前通过sp记录本次OTA升级信息（mac、新固件地址及版本等）。
 */
public class OTAActivity extends TitleActivity {

    /**
     * Each view field below is filled in by OTAActivity_ViewBinding and set to null again when it
     * unbinds.
     */
    @BindView(R.id.tv_firmware_loc)
    TextView tv_firmware_loc;
    @BindView(R.id.tv_firmware_net)
    TextView tv_firmware_net;
    @BindView(pack.common.cy.R.id.npRectProgressView)
    NpRectProgressView npRectProgressView;
    @BindView(R.id.tv_ota_progress)
    TextView tv_ota_progress;
    @BindView(R.id.btn_ota_check)
    Button btn_ota_check;
    @BindView(R.id.tv_update_content)
    TextView tv_update_content;//新固件描述

    /**
     * Shared singleton that does the upgrade; free is called on it in onDestroy.
     */
    CyOTAManager otaManager = CyOTAManager.getInstance();

    private OTAResultDialog otaResultDialog;
    /**
     * Set true right after startOTA and false in both onSuccess and onError; only onConnState
     * reads it, while the back checks ask otaManager.isOTAIng() instead.
     */
    private boolean isOTAing = false;
    /**
     * Read from the "isDebugOTA" intent extra; when true the download step is skipped and no
     * failure record is built.
     */
    private boolean isDebugOTA = false;
    /**
     * Built only in otaCode for platform code 3 outside debug mode, and saved after startOTA; a
     * non-null value means a record was written.
     */
    OTAFailureBean otaFailureBean = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void initView() {
        super.initView();

        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        titleBar.setTitle("");
        String firLocalStr = getResources().getString(pack.common.cy.R.string.firmware_loc);
        // Shows the firmware version currently stored for the device after the localized label.
        tv_firmware_loc.setText(firLocalStr + SpMap.getDeviceFirmware());

        // The title bar's back view refuses to close the screen while the manager reports an
        // upgrade in progress.
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otaManager.isOTAIng()) {
                    showWarn(pack.common.cy.R.string.is_ota_ing);
                    return;
                }
                finish();
            }
        });

        String fNetStr = getResources().getString(pack.common.cy.R.string.firmware_net);
        // The server version is shown only when a firmware entry is cached.
        if (RAMCache.getInstance().getLastDeviceFirmware() != null)
            tv_firmware_net.setText(fNetStr + RAMCache.getInstance().getLastDeviceFirmware().getFirVersion());


        npRectProgressView.setUseRoundMode(true);
        npRectProgressView.setBgColor(getResources().getColor(R.color.colorPrimary_A90));
        npRectProgressView.setProgressColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        // Progress is a fraction from 0 to 1, the same value onProgress later passes in.
        npRectProgressView.setProgress(0);

        //----------- debug模式 ---------------
        isDebugOTA = getIntent().getBooleanExtra("isDebugOTA", isDebugOTA);
        if (isDebugOTA) {
            // The filePath extra must be present in debug mode, since new File(null) throws
            // NullPointerException.
            String filePath = getIntent().getStringExtra("filePath");
            tv_update_content.setText("Debug OTA调试");
            // The check button is hidden because debug mode flashes a given file and never
            // downloads.
            btn_ota_check.setVisibility(View.GONE);
            String completeString = getResources().getString(pack.common.cy.R.string.had_complete);
            tv_ota_progress.setText(completeString + " 0%");
            try {
                // Blocks the calling thread for 500 ms before the upgrade starts; an interrupt is
                // rethrown unchecked.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            otaCode(new File(filePath));

            // Returning here skips the cached-firmware check below, so debug mode works with no
            // firmware cached.
            return;
        }

        //----------- 非debug模式 -------------
        if (RAMCache.getInstance().getLastDeviceFirmware() == null) {
            finish();
            return;
        }

        // The firmware description falls back to an empty string when the mark is empty.
        String content = "";
        if (RAMCache.getInstance().getLastDeviceFirmware() != null
                && !TextUtils.isEmpty(RAMCache.getInstance().getLastDeviceFirmware().getMark())) {
            content = RAMCache.getInstance().getLastDeviceFirmware().getMark();
        }
        tv_update_content.setText(content);
    }

    @OnClick({R.id.btn_ota_check})
    void click(View v) {
        if (v.getId() == R.id.btn_ota_check) {
            RespFirmware firmware = RAMCache.getInstance().getLastDeviceFirmware();
            // With no cached firmware the click does nothing.
            if (firmware == null) return;
            showLoading(pack.common.cy.R.string.download_firmware, false);
            // The version becomes part of the downloaded file's name.
            downLoadOTAFirmware(firmware.getUpdatePackageUrl(), firmware.getFirVersion());
        }
    }

    /**
     * Callbacks from the manager may arrive off the UI thread, so every view change inside them is
     * posted with runOnUiThread.
     */
    public void otaCode(File file) {

        String hadCompleteString = getResources().getString(pack.common.cy.R.string.had_complete);
        otaManager.set(this, file.getPath());
        // The upgrade targets the MAC stored in SpMap.
        otaManager.setDevice(SpMap.Device.getMac());

        //---------- 区分平台；MTK,杰理，慧鼎 -------------
        FunctionBean functionBean = SharedPrefereceFunction.read();
        // When no FunctionBean is stored or its platform is 0, setPlatform is not called and the
        // manager keeps whatever platform it already had.
        if (functionBean == null || functionBean.getDevicePlatform() == 0) {

        } else {
            int devicePlatform = functionBean.getDevicePlatform();
            // Codes 2 and 4 both map to CyOTAPlatform.JX; a code outside 1 to 4 also leaves the
            // platform unchanged.
            switch (devicePlatform) {
                case 1: //MTK
                    otaManager.setPlatform(CyOTAPlatform.MTK);
                    break;
                case 2: //杰理
                    otaManager.setPlatform(CyOTAPlatform.JX);
                    break;
                case 3: //慧鼎
                    otaManager.setPlatform(CyOTAPlatform.HUIDING);
                    // The record keeps the MAC, platform 3, new package URL and version, both
                    // descriptions and the current device version; debug mode skips it because no
                    // cached firmware is required there.
                    if (!isDebugOTA) {
                        otaFailureBean = new OTAFailureBean();
                        RespFirmware firmware = RAMCache.getInstance().getLastDeviceFirmware();
                        otaFailureBean.failureOTAMac = SpMap.Device.getMac();
                        otaFailureBean.devPlatform = 3;
                        otaFailureBean.newOTAUrl = firmware.getUpdatePackageUrl();
                        otaFailureBean.newOTAVersion = firmware.getFirVersion();
                        otaFailureBean.markEN = firmware.getMarkEn();
                        otaFailureBean.markZH = firmware.getMark();
                        otaFailureBean.failureDevVersion = SpMap.getDeviceFirmware();
                    }
                    break;
                case 4: //JL Ble
                    otaManager.setPlatform(CyOTAPlatform.JX);
                    break;
            }
        }

        //---------------- OTA监听 ----------------
        otaManager.setCyOTACallback(new CyOTACallback() {
            @Override
            public void onStart(BluetoothDevice device, CyOTAPlatform platform) {
            }

            @Override
            public void onProgress(float progress, BluetoothDevice device, CyOTAPlatform platform) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        npRectProgressView.setProgress(progress);
                        // The fraction is truncated to a whole percent, so 0.375 shows as "37%";
                        // Locale.US keeps the digits ASCII.
                        tv_ota_progress.setText(String.format(Locale.US, "%s %d%%", hadCompleteString, (int) ((progress * 100))));
                    }
                });
            }

            @Override
            public void onSuccess(BluetoothDevice device, CyOTAPlatform platform) {

                //OTA成功，清理OTA记录
                SharedPrefereceOtaFaiure.clear();

                isOTAing = false;
                BtManager.getInstance().requestConnSpace(2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the cache cleared, opening this screen again in normal mode
                        // finishes at once through the check in initView.
                        RAMCache.getInstance().setLastDeviceFirmware(null);
                        ObjObserver.getInstance().notifyObj(ObjType.OTA_FINISH);
                        otaResultDialog = new OTAResultDialog(OTAActivity.this).showSuccess();
                        otaResultDialog.setCanceledOnTouchOutside(false);
                        // Pending handler tasks are dropped, then the screen closes 3000 ms after
                        // the success dialog appears.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    }
                });
            }

            @Override
            public void onError(BluetoothDevice device, CyOTAPlatform cyOTAPlatform, Object error) {
                // Unlike onSuccess, the saved record is not cleared here.
                isOTAing = false;
                BtManager.getInstance().requestConnSpace(2);

                switch (cyOTAPlatform) {
                    case MTK:
                        break;
                    case JX:
                        break;
                    case HUIDING:
                        break;
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        otaResultDialog = new OTAResultDialog(OTAActivity.this);
                        // A CyOTAPlatform.HUIDING failure uses showFailureWithRing; every other
                        // platform uses showFailure.
                        if (cyOTAPlatform == CyOTAPlatform.HUIDING) {
                            if (otaResultDialog != null)
                                otaResultDialog.showFailureWithRing();
                        } else {
                            if (otaResultDialog != null)
                                otaResultDialog.showFailure();
                        }

                        otaResultDialog.setCanceledOnTouchOutside(false);

                        // The check button is shown again so the download and upgrade can be
                        // retried.
                        btn_ota_check.setVisibility(View.VISIBLE);
                        tv_ota_progress.setText("");
                    }
                });
            }


        });

        otaManager.startOTA();
        // Set after startOTA returns, so connection-state events raised inside startOTA still
        // reach the base class.
        isOTAing = true;

        //记录OTA升级mac
        if (otaFailureBean != null) {
            //触发OTA升级，记录本地
            SharedPrefereceOtaFaiure.save(otaFailureBean);
        }
    }

    //下载服务器OTA固件
    void downLoadOTAFirmware(String url, String version) {
        // The package is saved as "DFU_" plus the version under the app's external "ota/"
        // directory, so version 1.2.3 goes to ota/DFU_1.2.3 and a repeat download of that version
        // reuses the same path.
        NpLog.log("url = " + url);
        String fName = "DFU_" + version;
        NpLog.log("binName = " + fName);

        File file = null;
        String path = getExternalFilesDir("ota/").getPath();
        file = new File(path, fName);

        NpLog.log("OTA文件路径:" + file.getPath());
        CyDownloader.getYcDownloader().download(url, file, new CyDownloader.OnDownloadListener() {
            @Override
            public void onProgress(float progress) {
                // Only progress below 0.1, above 0.8 or exactly 1 is logged and saved, so 0.5 is
                // skipped and only the start and end of a download are recorded.
                if (progress < 0.1 || progress > 0.8 || progress == 1) {
                    CYLog.logAndSave("Fir Down Pro = " + progress);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (e != null)
                    e.printStackTrace();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the loading dialog is closed, a warning is shown and the
                        // check button comes back for a retry.
                        cancelLoading();
                        showWarn(pack.common.cy.R.string.firmware_download_failure);
                        btn_ota_check.setVisibility(View.VISIBLE);
                        tv_ota_progress.setText("");
                    }
                });
            }

            @Override
            public void onSuccess(File file) {
                // Size is shown in KB as a float, so 2048 bytes logs as 2.0KB.
                NpLog.log("下载成功，file大小 = " + file.length() / 1024f + "KB");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        btn_ota_check.setVisibility(View.GONE);
                        String hadCompleteString = getResources().getString(pack.common.cy.R.string.had_complete);
                        tv_ota_progress.setText(hadCompleteString + " 0%");
                    }
                });

                // otaCode runs right away on the callback's thread, while the UI reset above is
                // only posted to the UI thread.
                otaCode(file);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed while the manager reports an upgrade, matching the
            // title-bar back view.
            if (otaManager.isOTAIng()) {
                showWarn(pack.common.cy.R.string.is_ota_ing);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed only in onDestroy.
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
        if (otaResultDialog != null) {
            otaResultDialog.dismiss();
            otaResultDialog = null;
        }

        // Called on the shared manager as the screen is destroyed.
        if (otaManager != null) otaManager.free();
    }

    @Override
    public void onConnState(BtConnState btConnState) {
        // While isOTAing is true, connection-state changes are not passed to the base class; the
        // flag is reset in onSuccess and onError.
        if (isOTAing) return;
        super.onConnState(btConnState);
    }

}
