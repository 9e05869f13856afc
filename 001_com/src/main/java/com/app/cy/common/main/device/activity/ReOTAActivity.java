/*
 * Re-runs a failed firmware update using the record saved by SharedPrefereceOtaFaiure. initView
 * shows the record's old and new versions and its localized notes. The button downloads the new
 * firmware, and a finished download hands the file to otaCode, which configures CyOTAManager by
 * platform and starts the transfer. Progress, success and error arrive through CyOTACallback and
 * reach the views through runOnUiThread. isOTAing is set after startOTA and cleared on success or
 * error, and while it is set, connection-state changes are kept from the base class. The back key
 * and the title back button are blocked by querying otaManager.isOTAIng().
 */
package com.app.cy.common.main.device.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SharedPrefereceOtaFaiure;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.OTAFailureBean;

import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;

import java.io.File;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_ota.CyOTACallback;
import sdk.cy.part_ota.CyOTAManager;
import sdk.cy.part_ota.CyOTAPlatform;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * 描述：OTA 【独立界面】，OTA失败后重新升级
 */
public class ReOTAActivity extends TitleActivity {

    /**
     * Request code passed to startActivityForResult so onActivityResult can tell the
     * Bluetooth-enable result apart from any other result.
     */
    private static final int REQUEST_ENABLE_BT = 111;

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
    TextView tv_update_content;

    private OTAResultDialog otaResultDialog;

    /**
     * Obtained once when the activity is built. The same instance is configured in otaCode,
     * queried by both back handlers and released in onDestroy.
     */
    CyOTAManager otaManager = CyOTAManager.getInstance();

    /**
     * True from just after startOTA until onSuccess or onError runs; only onConnState reads it.
     */
    private boolean isOTAing = false;//正在OTA

    /**
     * Loaded in initView and read by the download button and by otaCode; its stored copy is
     * cleared when an update succeeds.
     */
    private OTAFailureBean otaFailureBean = null;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();

        // Keeps the display on for the whole download and transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        titleBar.setTitle("");
        // The record is dereferenced right away without a null check, so this screen expects a
        // failure record to have been saved before it opens.
        otaFailureBean = SharedPrefereceOtaFaiure.read();
        String firmware_loc = getResources().getString(pack.common.cy.R.string.firmware_loc);
        tv_firmware_loc.setText(firmware_loc + otaFailureBean.failureDevVersion);

        // Leaving through the title bar is refused with a warning while the manager reports an
        // update in progress.
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otaManager.isOTAIng()) {
                    showWarn(pack.common.cy.R.string.is_ota_ing);
                } else
                    finish();
            }
        });
        String firmware_net = getResources().getString(pack.common.cy.R.string.firmware_net);
        tv_firmware_net.setText(firmware_net + otaFailureBean.newOTAVersion);

        npRectProgressView.setUseRoundMode(true);
        npRectProgressView.setBgColor(getResources().getColor(R.color.colorPrimary_A90));
        npRectProgressView.setProgressColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        npRectProgressView.setProgress(0);

        String mark;
        // Chinese locales get markZH, and every other language gets markEN.
        if (LanguageUtil.isCN()) {
            mark = otaFailureBean.markZH;
        } else {
            mark = otaFailureBean.markEN;
        }
        tv_update_content.setText(mark);

        // If Bluetooth is off, this asks the system to enable it, and onActivityResult keeps
        // asking until the user agrees.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {//蓝牙未开启
            jump2OpenBleSetting();
        }

    }

    /*请求打开蓝牙*/
    private void jump2OpenBleSetting() {
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enabler, REQUEST_ENABLE_BT);
    }

    /*开蓝牙结果*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK launches the enable request again, so declining only
        // brings the prompt back.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode != Activity.RESULT_OK) {//用户未开蓝牙
                jump2OpenBleSetting();
            }
        }
    }

    @OnClick({R.id.btn_ota_check})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_ota_check://下载固件
                // A loading indicator covers the download, and both download callbacks dismiss it
                // with cancelLoading.
                showLoading(pack.common.cy.R.string.download_firmware, false);
                downLoadOTAFirmware(otaFailureBean.newOTAUrl, otaFailureBean.newOTAVersion);
                break;
        }
    }

    /**
     * 开始OTA
     */
    public void otaCode(File file) {
        // Read once here so the progress callback can prefix each percentage without looking the
        // string up again.
        final String hadComplete = getResources().getString(pack.common.cy.R.string.had_complete);

        // The manager is given the context and firmware path, then the bound device's stored MAC
        // as its target.
        otaManager.set(this, file.getPath());
        otaManager.setDevice(SpMap.Device.getMac());
        // devPlatform picks the transfer protocol: 1 is MTK, 2 is JX and 3 is HUIDING. Any other
        // value leaves the platform as the manager already had it.
        switch (otaFailureBean.devPlatform) {
            case 1:
                otaManager.setPlatform(CyOTAPlatform.MTK);
                break;
            case 2:
                otaManager.setPlatform(CyOTAPlatform.JX);
                break;
            case 3:
                otaManager.setPlatform(CyOTAPlatform.HUIDING);
                // HUIDING replaces the target with the stored MAC whose last byte is raised by
                // one, so a last byte of 0x3A becomes 0x3B.
                otaManager.setDevice(macFootAddOne(SpMap.Device.getMac()));
                break;
        }
        otaManager.setCyOTACallback(new CyOTACallback() {
            @Override
            public void onStart(BluetoothDevice device, CyOTAPlatform platform) {
            }

            @Override
            public void onProgress(float progress, BluetoothDevice device, CyOTAPlatform platform) {
                // View updates are posted with runOnUiThread rather than done on the callback's
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        npRectProgressView.setProgress(progress);
                        // progress is treated as a fraction. For 0.456, the bar gets 0.456 and the
                        // label reads "<had_complete> 45%", because intValue truncates 45.6.
                        tv_ota_progress.setText(String.format(Locale.US, "%s %d%%", hadComplete, new Float(progress * 100).intValue()));
                    }
                });

            }

            @Override
            public void onSuccess(BluetoothDevice device, CyOTAPlatform platform) {
                // Clears the saved failure record, then resets isOTAing and makes the same
                // requestConnSpace(2) call that the error path makes.
                SharedPrefereceOtaFaiure.clear();
                isOTAing = false;
                BtManager.getInstance().requestConnSpace(2);
                runOnUiThread(new Runnable() {
                    public void run() {
                        ObjObserver.getInstance().notifyObj(ObjType.OTA_FINISH);
                        otaResultDialog = new OTAResultDialog(ReOTAActivity.this).showSuccess();
                        otaResultDialog.setCanceledOnTouchOutside(false);

                        // Pending handler work is dropped first, so only the 3-second finish timer
                        // remains.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ReOTAActivity.this.finish();
                            }
                        }, 3000);
                    }
                });
            }

            @Override
            public void onError(BluetoothDevice device, CyOTAPlatform platform, Object error) {
                // Clearing the flag lets connection changes reach the base class again.
                isOTAing = false;
                BtManager.getInstance().requestConnSpace(2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        otaResultDialog = new OTAResultDialog(ReOTAActivity.this);
                        // HUIDING failures get the showFailureWithRing variant, and other
                        // platforms get the plain failure dialog.
                        if (platform == CyOTAPlatform.HUIDING) {
                            if (otaResultDialog != null) otaResultDialog.showFailureWithRing();
                        } else {
                            if (otaResultDialog != null) otaResultDialog.showFailure();
                        }
                        otaResultDialog
                                .setCanceledOnTouchOutside(false);
                        // Restores the download button and clears the percentage so the user can
                        // start the whole download-and-update sequence again.
                        btn_ota_check.setVisibility(View.VISIBLE);
                        tv_ota_progress.setText("");
                    }
                });

            }
        });

        // isOTAing becomes true only after startOTA returns; the callback is registered before the
        // transfer begins.
        otaManager.startOTA();
        isOTAing = true;

    }

    /**
     * 下载固件
     *
     * @param url     下载地址
     * @param version 版本
     */
    void downLoadOTAFirmware(String url, String version) {

        NpLog.log("url = " + url);
        // The file is named from the version and placed under the app's external "ota/" directory,
        // so version "1.2" gives ".../ota/DFU_1.2".
        String binName = "DFU_" + version;
        NpLog.log("binName = " + binName);
        String binPath = getExternalFilesDir("ota/").getPath();
        File binFile = new File(binPath, binName);
        NpLog.log("OTA文件路径:" + binFile.getPath());

        CyDownloader.getYcDownloader().download(url, binFile, new CyDownloader.OnDownloadListener() {
            @Override
            public void onProgress(float progress) {
                // Logs only progress below 0.1 or above 0.8: 0.05 and 0.9 are saved, while 0.5 is
                // skipped.
                if (progress >= 0.1 && progress <= 0.8)
                    return;
                CYLog.logAndSave("Fir Down Pro = " + progress);
            }

            @Override
            public void onFailure(Exception e) {
                if (e != null)
                    e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        showWarn(pack.common.cy.R.string.firmware_download_failure);
                        // On failure the button is shown again so the user can retry.
                        btn_ota_check.setVisibility(View.VISIBLE);
                        tv_ota_progress.setText("");
                    }
                });

            }

            @Override
            public void onSuccess(final File file) {
                NpLog.log("下载成功，file大小 = " + file.length() / 1024f + "KB");
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        cancelLoading();
                        // Hides the button so a second download cannot start during the update,
                        // and shows 0% before the first progress callback arrives.
                        btn_ota_check.setVisibility(View.GONE);
                        String state = getResources().getString(pack.common.cy.R.string.had_complete);
                        tv_ota_progress.setText(state + " " + "0%");
                    }
                });
                // Runs on the download callback's thread, outside the posted UI update, so the
                // update starts without waiting for that runnable to run.
                otaCode(file);
            }
        });
    }

    //OTA未完成点击手机返回键时不予处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key with a warning while the manager reports an update; otherwise
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && otaManager.isOTAIng()) {
            showWarn(pack.common.cy.R.string.is_ota_ing);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any result dialog so it does not outlive the window, then frees the manager.
        if (otaResultDialog != null) {
            otaResultDialog.dismiss();
            otaResultDialog = null;
        }
        if (otaManager != null) {
            otaManager.free();
        }
    }

    @Override
    public void onConnState(BtConnState state) {
        // While an update runs, connection state changes are swallowed so the base class does not
        // react to them.
        if(isOTAing)
            return;
        super.onConnState(state);
    }

    /**
     * 设备MAC地址以1为单位累加
     *
     * @param mac 源Mac地址
     * @return 累加MAC地址
     */
    public static String macFootAddOne(String mac) {
        // Strips the colons, parses the hex into bytes and adds one to the last byte only. FF
        // wraps to 00 with no carry into the earlier bytes. Index 5 is written, so a six-byte
        // address is expected.
        String _mac = mac.replace(":", "");
        byte[] macB = BtDataUtil.hexStr2Byte(_mac);
        int temp = macB[macB.length - 1] & 0xFF;
        if (temp + 1 > 255) {
            macB[5] = 0;
        } else {
            macB[5] = (byte) (temp + 1);
        }
        return BtDataUtil.byte2HexStr(macB, ":");
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_ota;
    }

}
