/*
 * The pick button opens the gallery for an image when commands can be sent. onActivityResult
 * copies the chosen image to a cache file, shows loading, and passes the file path and the watch's
 * resolution to DialUtils.cutImageForCustom. On success the resulting files are pushed on the UI
 * thread with DialPushCallback, which closes the loading dialog; on failure the dialog is closed
 * here and a warning is shown.
 */
package com.app.cy.common.main.device.activity.dial.custom;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.main.device.activity.dial.DialPushCallback;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sdk.cy.part_extra.utils.DialUtils;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;

/**
 * The custom watch face screen: a picture picked from the gallery is made into the watch's custom
 * dial files for its resolution (DialUtils) and pushed to it.
 */
public class CustomDialActiviy extends TitleActivity {

    /**
     * Request code that ties the gallery result back to onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_custom_dial);
        Button btnText = findViewById(R.id.btnText);
        btnText.setVisibility(View.VISIBLE);
        btnText.setText(R.string.custom_dial_pick);
        btnText.setOnClickListener(v -> {
            if (!isCanSendCommandTip()) return;
            startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_PICTURE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, cancelled picks and results with no Uri are ignored.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // DialUtils reads a file: the picture is copied to one
        File picture = new File(getCacheDir(), "dial_picture");
        // The fixed file name means each pick overwrites the previous copy; both streams close
        // when the block ends.
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(picture)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as it is read.
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            // A failed copy stops here, before the loading dialog is shown.
            showWarn(R.string.custom_dial_picture_failure);
            return;
        }
        showLoading(R.string.loading, false);
        // The resolution the watch reports decides the size the picture is cut to.
        int resolution = BleHelper.getInstance().getWristbandFunction().getDeviceResolution();
        DialUtils.cutImageForCustom(this, picture.getPath(), resolution, new DialUtils.OnResultCallback<DialUtils.CustomDialFiles>() {
            @Override
            public void onSuccess(DialUtils.CustomDialFiles files) {
                runOnUiThread(() -> WristbandCustomDialPushHelper.getInstance().startPush(files, new DialPushCallback(CustomDialActiviy.this)));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                runOnUiThread(() -> {
                    cancelLoading();
                    showWarn(R.string.custom_dial_picture_failure);
                });
            }
        });
    }
}
