/*
 * Reads QR codes with the camera and binds the watch that a code describes. initView starts the
 * camera with this activity as the result callback. Each decoded text goes to getQrCodeContent,
 * which uses codeParameter to check it and build bleDevice. When the text is valid, the device is
 * saved in SpMap as a watch with no advertising data, bound and connected through BtManager, and
 * the page closes. Otherwise a message is shown and the camera keeps scanning. The flash button
 * turns the torch on or off.
 */
package com.app.cy.common.main.device.activity.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.common.sp.SpMap;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;

import java.util.HashMap;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

public class ScanQrCodeActivity extends TitleActivity implements CameraScan.OnScanResultCallback
{
    //相机扫码
    private PreviewView previewView;
    //扫描视窗
    private ViewfinderView viewfinderView;
    //扫码管理类
    private CameraScan mCameraScan;
    //开关灯
    private View ivFlash;

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_scan_qrcode;
    }
    @Override
    protected void initView() {
        super.initView();
        // Fully transparent title bar so the camera preview shows through it.
        titleBar.setBackgroundColor(0x00FFFFFF);
        titleBar.setLeftImage(R.mipmap.ico_back_black);
        previewView = findViewById(com.app.cy.mtkwatch.R.id.previewView);
        viewfinderView = findViewById(com.app.cy.mtkwatch.R.id.viewfinderView);
        ivFlash = findViewById(com.app.cy.mtkwatch.R.id.ivFlash);
        ivFlash.setOnClickListener(view->{
            toggleTorchState();
        });
        mCameraScan = new DefaultCameraScan(this, previewView);
        // Vibration is turned off; the camera starts at once, with results delivered to
        // onScanResultCallback.
        mCameraScan.setOnScanResultCallback(this).setVibrate(false).startCamera();

    }

    @Override
    protected void onDestroy() {
        // Camera resources are released before the activity's own teardown.
        mCameraScan.release();
        super.onDestroy();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        NpLog.log("扫码结果result = "+result.getText());
        NpLog.logAndSave("扫码结果 = " +result.getText());
        // isValid is true only when the text passed the checks and bleDevice was built from it.
        boolean isValid = getQrCodeContent(result.getText());
        if(isValid){

            String last_mac = SpMap.getLastMac();
            // Today's data is cleared only when a different MAC was stored before (compared
            // ignoring case).
            if(!TextUtils.isEmpty(last_mac) && !last_mac.equalsIgnoreCase(bleDevice.getMac())){
                DbDataUtils.clearTodayData();
            }

            CYLog.logAndSave("扫描方式绑定连接,就不是fitwinner设备了");

            CYLog.logAndSave("扫码绑定页面 绑定了设备"+ bleDevice.getMac() +" / "+ bleDevice.getName());
            SpMap.setFitWinnerDev(false);
            SpMap.Device.setName(bleDevice.getName());
            SpMap.Device.setMac(bleDevice.getMac());
            SpMap.Device.setBtMac(bleDevice.getMac());
            SpMap.Device.setAdvData(null);
            SpMap.Device.setDevType(SpMap.Device.DevTypeWatch);
            SpMap.Device.doBindAction();
            BtManager.getInstance().bindDevice(bleDevice);
            BtManager.getInstance().connectDevice(bleDevice.getMac());
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
            finish();
        }
        // Returns the opposite of isValid: false once a device has been taken, true for a rejected
        // code.
        return !isValid;
    }

    private boolean getQrCodeContent(String codeValue) {
        // While the loading dialog is showing, codes are ignored without a message.
        if (msgLoadingDialog != null && msgLoadingDialog.isShowing())
            return false;
        if (TextUtils.isEmpty(codeValue)) {
            showMsg(R.string.this_device_not_support_scan);
            return false;
        }
        // Both "name=" and "mac=" must appear and give a device, or the code is reported as
        // unsupported.
        if (!codeValue.contains("name=") ||
                !codeValue.contains("mac=") || !codeParameter(codeValue)) {
            showMsg(R.string.this_device_not_support_scan);
            return false;
        }
        return true;
    }


    /**
     * Expects "prefix?name=A&mac=HEX": the part after the first '?', split on '&' and then on '='.
     * Pairs without a value are skipped; false (no bleDevice) without '?', a name or a six-byte hex mac.
     */
    private boolean codeParameter(String codeValue) {
        // Example: "x?name=W1&mac=A1B2C3D4E5F6" gives split[1] "name=W1&mac=A1B2C3D4E5F6", then a
        // map with name W1 and mac A1B2C3D4E5F6.
        String[] split = codeValue.split("\\?");
        if (split.length < 2)
            return false;
        String parameter = split[1];
        String[] keyAndValue = parameter.split("&");
        HashMap<String, String> valueMap = new HashMap<>();
        for (String p : keyAndValue) {
            String[] kv = p.split("=");
            // Only the text between the first and second '=' is kept, so "mac=a=b" stores "a"; a
            // repeated key keeps its last value.
            if (kv.length > 1)
                valueMap.put(kv[0], kv[1]);
        }
        String name = valueMap.get("name");
        String mac = valueMap.get("mac");
        // The mac must be exactly twelve hex digits, that is six bytes, with no separators.
        if (name == null || mac == null || !mac.matches("[0-9a-fA-F]{12}"))
            return false;
        String deviceMac = "";
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //要连接的蓝牙设备mac
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(BtDataUtil.hexStr2Byte(mac));
        deviceMac = device.getAddress();

        bleDevice = new BleDevice(name, deviceMac);
        return true;
    }

    /**
     * Filled by codeParameter and read by onScanResultCallback only after a valid result.
     */
    private BleDevice bleDevice;


    //切换闪关灯状态
    protected void toggleTorchState() {
        if (mCameraScan != null) {
            // The icon's selected state is set to the new torch state, so the two stay in step.
            boolean isTorch = mCameraScan.isTorchEnabled();
            mCameraScan.enableTorch(!isTorch);
            if (ivFlash != null) {
                ivFlash.setSelected(!isTorch);
            }
        }
    }
}
