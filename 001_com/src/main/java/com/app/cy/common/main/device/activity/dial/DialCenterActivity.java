/*
 * Shows the dial list from RAMCache when it holds entries; otherwise it requests the list from the
 * server, stores the result in RAMCache and shows it on the UI thread. A tap on a row starts
 * pushDial, a chain of callbacks: download the zip, unpack it with DialUtils, start the push on
 * the UI thread, and when the push succeeds, request the watch's dial list. A download or unpack
 * failure ends in failed(), which closes the loading dialog; DialPushCallback shows the push
 * progress and result.
 */
package com.app.cy.common.main.device.activity.dial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.util.List;

import evroria.sdk.net.apply.entity.response.dial.RespDialPageData;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import me.panpf.sketch.SketchImageView;

import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.utils.DialUtils;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;

/**
 * The watch faces of the server's dial list (the device page's cached copy, else fetched). A tap
 * on one downloads its package, unpacks its Clock file and pushes it to the watch, which is then
 * asked for its dial list again.
 */
public class DialCenterActivity extends TitleActivity {

    private LinearLayout llRows;

    @Override
    protected int loadLayout() {
        return R.layout.activity_rows;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_dial);
        llRows = findViewById(R.id.llRows);
        List<CyDialInfo> dials = RAMCache.getInstance().getDeviceNetAllDial();
        // An empty cached list counts as missing, so the server is asked again.
        if (dials != null && dials.size() > 0) {
            showDials(dials);
            return;
        }
        NetManager.getNetManager().getDialListCustom("", new CyResponseListener<CyRespData<RespDialPageData<CyDialInfo>>>() {
            @Override
            public void onSuccess(CyRespData<RespDialPageData<CyDialInfo>> data) {
                // A response missing any level is dropped with no message, and the screen stays
                // empty.
                if (data == null || data.getData() == null || data.getData().data == null) return;
                RAMCache.getInstance().setDeviceNetAllDial(data.getData().data);
                runOnUiThread(() -> showDials(data.getData().data));
            }
        });
    }

    private void showDials(List<CyDialInfo> dials) {
        // The reply can arrive after the screen has begun closing; no rows are added then.
        if (isFinishing()) return;
        for (CyDialInfo dial : dials) {
            View row = getLayoutInflater().inflate(R.layout.item_dial, llRows, false);
            ((SketchImageView) row.findViewById(R.id.ivDialCover)).displayImage(dial.cover);
            ((TextView) row.findViewById(R.id.tvDialCode)).setText(dial.code);
            row.setOnClickListener(v -> pushDial(dial));
            llRows.addView(row);
        }
    }

    private void pushDial(CyDialInfo dial) {
        // Stops before downloading when isCanSendCommandTip returns false.
        if (!isCanSendCommandTip()) return;
        showLoading(R.string.loading, false);
        // The package is saved as the dial code plus .zip under the app's dial/download files
        // folder, so a later tap on the same dial writes to the same file.
        File zip = new File(getExternalFilesDir("dial/download"), dial.code + ".zip");
        CyDownloader.getYcDownloader().download(dial.packageUrl, zip, new CyDownloader.OnDownloadListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> failed());
            }

            @Override
            public void onSuccess(File file) {
                DialUtils.unCompress(DialCenterActivity.this, file, dial.code, new DialUtils.OnResultCallback<WristbandPushFile>() {
                    @Override
                    public void onSuccess(WristbandPushFile pushFile) {
                        // The push starts on the UI thread. The subclass calls super.onSuccess
                        // first, so the loading dialog closes and success shows before the new
                        // dial list is requested.
                        runOnUiThread(() -> WristbandBasePushHelper.getInstance().startPush(pushFile, new DialPushCallback(DialCenterActivity.this) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                WristbandCommandManager.getAllDials();
                            }
                        }));
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        runOnUiThread(() -> failed());
                    }
                });
            }
        });
    }

    /**
     * Both failure paths call this on the UI thread.
     */
    private void failed() {
        cancelLoading();
        showWarn(R.string.dial_package_failure);
    }
}
