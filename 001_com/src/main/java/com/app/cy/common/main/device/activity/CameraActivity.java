/*
 * Binds a CameraX controller to this screen's lifecycle and shows it in the preview view, then
 * listens for the watch's broadcasts while the screen lives. The receiver is registered in
 * initView and unregistered in onDestroy, so broadcasts act only between those two calls. A
 * take-photo broadcast runs takePhoto, which writes a JPEG without blocking the screen. An exit
 * broadcast sets exitByDevice before finishing, and onDestroy reads that flag to decide whether to
 * send the exit broadcast meant for the device.
 */
package com.app.cy.common.main.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

import java.io.File;

import pack.common.cy.cfg.BaseCameraCfg;

import sdk.cy.part_extra.log.CYLog;

/**
 * The watch's remote camera: the preview of the back camera; the watch's take-photo broadcast
 * saves a picture into the app's Pictures folder, its exit broadcast closes the screen. Leaving it
 * here tells the watch to leave camera mode too.
 */
public class CameraActivity extends TitleActivity {

    private LifecycleCameraController cameraController;
    /**
     * Set only when the watch itself asked to close, so onDestroy does not send the exit request
     * back to a watch that has already left camera mode.
     */
    private boolean exitByDevice;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseCameraCfg.takePhotoAction.equals(intent.getAction())) {
                takePhoto();
            } else if (BaseCameraCfg.exitTakePhotoForApp.equals(intent.getAction())) {
                exitByDevice = true;
                finish();
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_camera);
        cameraController = new LifecycleCameraController(this);
        // Binding to the activity lets CameraX open the camera when the screen starts and release
        // it when the screen stops, with no open or close calls here.
        cameraController.bindToLifecycle(this);
        ((PreviewView) findViewById(R.id.previewView)).setController(cameraController);
        IntentFilter filter = new IntentFilter(BaseCameraCfg.takePhotoAction);
        filter.addAction(BaseCameraCfg.exitTakePhotoForApp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the export flag is passed; as not exported, the receiver gets no
            // broadcasts from other apps.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void takePhoto() {
        // The name is the current time in milliseconds, so each shot gets its own file unless two
        // shots fall in the same millisecond.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        // The save callbacks run on the main executor, and both outcomes are only logged.
        cameraController.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(),
                ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        CYLog.logAndSave("拍照保存 = " + file);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException e) {
                        CYLog.logAndSave("拍照失败 = " + e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        if (!exitByDevice) {
            sendBroadcast(new Intent(BaseCameraCfg.exitTakePhotoForDev));
        }
        super.onDestroy();
    }
}
