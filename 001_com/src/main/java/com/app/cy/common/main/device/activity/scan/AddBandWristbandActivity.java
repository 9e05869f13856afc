/*
 * Scans for Bluetooth LE devices, lists them strongest signal first and binds the one the user
 * confirms. initView asks for location permissions, and on API 31 and later Bluetooth permissions
 * too. After consent, verifyCanScanDevice checks that Bluetooth and location are on and sends the
 * user to turn them on otherwise; onceScan then runs a scan for up to 30 seconds. Results reach
 * onScan and pass through handlerScan to the main thread, where repeats by MAC are dropped.
 * Confirming a row saves the device in SpMap, binds and connects it through BtManager, and closes
 * the page.
 */
package com.app.cy.common.main.device.activity.scan;

import android.Manifest;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.common.ble.MyDeviceFilter;
import com.app.cy.common.main.ring.sleep.RingWearInfoActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_bt.core.scan.ScanListener;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * 添加设备页面
 */
public class AddBandWristbandActivity extends TitleActivity implements ScanListener {

    /**
     * Request code sent by jump2OpenBleSetting and matched in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 111;
    /**
     * Message codes for handlerScan: add a found device, end the timed scan, and start the scanner
     * after its delay.
     */
    private static final int MSG_SCAN_DEVICE = 0x01;
    private static final int MSG_STOP_SCAN = 0x02;
    private static final int MSG_START_SCAN = 0x03;
    @BindView(R.id.btn_add_device)
    Button btn_add_device;
    @BindView(R.id.rv_device_list)
    RecyclerView rv_device_list;

    @BindView(R.id.ll_device_list) View ll_device_list;
    @BindView(R.id.ll_scan_anim) View ll_scan_anim;
    @BindView(R.id.iv_scan_view) ImageView iv_scan_view;

    private WristbandListAdapter wristbandListAdapter;
    /**
     * Rows shown by the adapter, kept sorted by RSSI with the strongest first; a click position
     * indexes into this list.
     */
    private ArrayList<BleDevice> deviceArrayList = new ArrayList<>();
    private BleScanner bleScaner = BleScanner.getInstance();
    /**
     * MACs already listed in the current scan. It is cleared when a scan starts and set to null in
     * onDestroy.
     */
    private HashSet<String> scanMacList = new HashSet<>();
    /**
     * True while a timed scan runs; onStart re-registers the listener only when it is set, and
     * MSG_STOP_SCAN clears it.
     */
    private boolean isScan = false;

    @Override
    public void initView() {
        super.initView();

        titleBar.setTitle(R.string.add_device);



        rv_device_list.setLayoutManager(new LinearLayoutManager(this));
        wristbandListAdapter = new WristbandListAdapter(getBaseContext(), deviceArrayList) {
            @Override
            protected void onItemClick(BleDevice bleDevice, int position,int devType) {
                // devType is the type the adapter tagged on the clicked row.
                showBindDeviceDialog(position,devType);
            }
        };
        rv_device_list.setAdapter(wristbandListAdapter);

        // Default request on older systems: location only, which is needed for BLE scanning there.
        CyPermissionInfo cyPermissionInfo = createPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        cyPermissionInfo.setMessage(getResources().getString(R.string.permission_ble_scan));
        // SDK_INT above R (API 31 and later) replaces the location-only request with the
        // Bluetooth runtime permissions plus location, and uses a different explanation text.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            cyPermissionInfo = createPermission(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            cyPermissionInfo.setMessage(getResources().getString(R.string.permission_ble_scan_31));
        }

        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isAgree) {

                // A refusal closes the page, since nothing can be scanned without the permissions.
                if(!isAgree){
                    finish();
                    return;
                }

                //开启扫描
                if(verifyCanScanDevice()){
                    onceScan();
                }

            }

            @Override
            public void onDisagree() {
                finish();
            }
        });



    }


    /**
     * Kept so that stopSearch and the next playAnim can cancel a rotation that is still running.
     */
    private ValueAnimator valueAnimator;

    //播放动画
    private void playAnim(){

       // Rotates the scan icon from 0 to 360 degrees every 2000 ms at constant speed and repeats
       // until the scan stops; an earlier rotation is cancelled first.
       if(valueAnimator != null){
           valueAnimator.cancel();
       }
       valueAnimator = ValueAnimator.ofFloat(0,360);
       valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
           @Override
           public void onAnimationUpdate(ValueAnimator animation) {
               iv_scan_view.setRotation((Float) animation.getAnimatedValue());
           }
       });
       valueAnimator.setDuration(2000l);
       valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
       valueAnimator.setInterpolator(new LinearInterpolator());
       valueAnimator.start();


    }

    /**
     * Set just before the user is sent to location settings. onResume checks it once on return,
     * clears it, and only then runs the checks again.
     */
    private boolean hadRequestGpsOpen = false;
    @Override
    protected void onResume() {
        super.onResume();
        if (this.hadRequestGpsOpen) {
            this.hadRequestGpsOpen = false;

            //开启扫描
            if(verifyCanScanDevice()){
                onceScan();
            }

        }
    }

    //开启扫描
    private void onceScan(){
        // Earlier results are reset before the checks, so every scan starts from an empty list and
        // an empty MAC set.
        scanMacList.clear();
        deviceArrayList.clear();
        if(!verifyCanScanDevice()){
            return ;
        }

        // A scan already in progress is stopped first so the scanner starts fresh.
        if(bleScaner.isScan()){
            stopSearch();
        }
        isScan = true;
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        startSearch();
        playAnim();
        wristbandListAdapter.notifyDataSetChanged();
        // The old stop message is removed before a new one is queued, so the scan always ends
        // 30000 ms after the latest onceScan.
        handlerScan.removeMessages(MSG_STOP_SCAN);
        handlerScan.sendEmptyMessageDelayed(MSG_STOP_SCAN,30000);
    }

    /**
     * 绑定点击设备回调
     *
     * @param position 手环位置
     */
    private void showBindDeviceDialog(int position,int devType) {
        // position comes from the adapter and indexes the same deviceArrayList.
        BleDevice bleDevice = deviceArrayList.get(position);
        String showContent = getResources().getString(R.string.sure_bind);
        // One dialog is reused across clicks; its message and confirm callback are replaced on
        // each click.
        if(confirmDialog == null){
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.message(showContent+bleDevice.getName());
        confirmDialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
            @Override
            protected void onSure() {
                CYLog.logAndSave("搜索设备页面 绑定了设备"+ bleDevice.getMac() +" / "+ bleDevice.getName());
                stopSearch();
                // The fitwinner flag is decided by the scan filter from the device itself.
                SpMap.setFitWinnerDev(MyDeviceFilter.isFitWinnerDevice(bleDevice));
                SpMap.Device.setName(bleDevice.getName());
                SpMap.Device.setMac(bleDevice.getMac());
                SpMap.Device.setBtMac(bleDevice.getMac());
                SpMap.Device.setDevType(devType);
                // Advertising bytes are stored as a hex string.
                SpMap.Device.setAdvData(BtDataUtil.byte2HexStr(bleDevice.getScanBytes()));
                SpMap.Device.doBindAction();


                // Today's data is cleared only when a different MAC was stored before (compared
                // ignoring case); an empty last MAC clears nothing.
                String last_mac = SpMap.getLastMac();
                if(!TextUtils.isEmpty(last_mac) && !last_mac.equalsIgnoreCase(bleDevice.getMac())){
                    DbDataUtils.clearTodayData();
                }

                // DevTypeRing is the value the adapter assigns to the ring-icon branch. Only that
                // type opens the wear-info page.
                if(SpMap.Device.getDevType()==SpMap.Device.DevTypeRing){
                    startActivity(RingWearInfoActivity.class);
                }

                // The page closes before binding and connecting start; REFRESH_DEVICE then tells
                // observers that the device changed.
                finish();
                BtManager.getInstance().bindDevice(bleDevice);
                BtManager.getInstance().connectDevice(bleDevice.getMac());
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
            }

            @Override
            protected void onCancel() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A scan still running when the page shows again delivers its results again.
        if(isScan){
            bleScaner.registerScanListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here stops scan callbacks while the page is hidden; onStart restores them
        // if isScan is still true.
        bleScaner.unRegisterScanListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scanner and drops every pending handler message, so no delayed start or stop
        // runs after destroy.
        stopSearch();
        handlerScan.removeCallbacksAndMessages(null);
        bleScaner.unRegisterScanListener(this);
        if(scanMacList != null){
            scanMacList.clear();
            scanMacList = null;
        }

        if(confirmDialog != null){
            if(confirmDialog.isShowing()){
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }


    }

    @Override
    public void onScan(BleDevice bleDevice) {
        // handlerScan was built on the main thread's looper, so list and view changes happen there
        // whatever thread onScan runs on.
        handlerScan.sendMessage(handlerScan.obtainMessage(MSG_SCAN_DEVICE, bleDevice));
    }

    @Override
    public void onFailure(int i) {

    }

    @Override
    public int loadLayout() {
        return R.layout.activity_band_wristband_layout;
    }

    private void jump2OpenBleSetting() {
        // Asks the system to turn Bluetooth on; the answer arrives in onActivityResult.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NpLog.log("onActivityResult==>"+requestCode + "/"+resultCode);
        // Only RESULT_OK for REQUEST_ENABLE_BT or 1234 continues to a scan. Every other result,
        // including the user declining Bluetooth, closes the page.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_ENABLE_BT || requestCode == 1234)) {
            //开启扫描
            if(verifyCanScanDevice()){
                onceScan();
            }
        } else {
            finish();
        }
    }

    private void dialogForLocation() {
        // Confirming sends the user to location settings; cancelling closes the page.
        ConfirmDialog confirmDialog = new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                hadRequestGpsOpen = true;
                PhoneFunctionUtil.jump2LocationSetting(AddBandWristbandActivity.this);
            }

            @Override
            protected void onCancel() {
                super.onCancel();
                finish();
            }
        };
        confirmDialog.message(R.string.open_gps_for_ble);
    }


    private boolean verifyCanScanDevice() {
        // Checks Bluetooth first and location second. Each failure opens its own prompt and
        // returns false, and the check runs again from onActivityResult for Bluetooth or from
        // onResume for location.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            NpLog.log("debug==没有打开蓝牙 ，请求");
            jump2OpenBleSetting();
            return false;
        } else if (!PhoneFunctionUtil.isLocationModeOpenWith23(AddBandWristbandActivity.this)) {
            NpLog.log("debug==没有打开位置 ，请求");
            dialogForLocation();
            return false;
        } else {
            NpLog.log("debug==可以扫描设备了吗");
            return true;
        }
    }




    /**
     * Built by the no-argument Handler constructor during field initialisation, which ties it to
     * the main thread's looper.
     */
    private Handler handlerScan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the page starts closing are ignored, so no view or list
            // is touched.
            if( isFinishing() || isDestroyed()){
                return ;
            }
            switch (msg.what) {
                case MSG_SCAN_DEVICE: {
                    if (msg.obj == null) {
                        return;
                    }
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    if (bleDevice == null) {
                        return;
                    }
                    // The first found device swaps the scan animation for the list.
                    ll_scan_anim.setVisibility(View.GONE);
                    ll_device_list.setVisibility(View.VISIBLE);



                    LogUtil.i("debug==扫描到了设备==>" + bleDevice.toString());
                    // Only the first report of a MAC is added; later reports of the same MAC do
                    // not update its RSSI or its place in the list.
                    if (!scanMacList.contains(bleDevice.getMac())) {
                        scanMacList.add(bleDevice.getMac());
                        deviceArrayList.add(bleDevice);
                        Collections.sort(deviceArrayList, new Comparator<BleDevice>()  {
                            @Override
                            public int compare(BleDevice o1, BleDevice o2) {
                                // Sorts by descending RSSI: for -50 as o1 and -70 as o2 the result
                                // is -70 - (-50) = -20, so the -50 device comes first.
                                return o2.getRssi() - o1.getRssi();
                            }
                        });

                        wristbandListAdapter.notifyDataSetChanged();

                    }
                }
                break;
                case MSG_STOP_SCAN:
                    // The timed scan has ended, so isScan is cleared and onStart will not
                    // re-register the listener.
                    isScan = false;
                    stopSearch();
                    break;
                case MSG_START_SCAN:
                    // Runs 600 ms after startSearch queued it.
                    bleScaner.startScan();
                    break;
            }
        }
    };

    ConfirmDialog confirmDialog = null;



    //toggle 扫描
    private void toggleScan(){
        // Flips isScan first; true starts a fresh scan and false stops the current one.
        isScan = !isScan;
        if(isScan){
            onceScan();
        }else{// 停止扫描
            stopSearch();
        }
    }


    //停止搜寻 设备
    private void stopSearch(){
        // Undoes startSearch and playAnim: it removes the listener, drops the pending 30 s stop,
        // stops the scanner and cancels the rotation.
        CYLog.log("stopSearch");
        bleScaner.unRegisterScanListener(this);
        handlerScan.removeMessages(MSG_STOP_SCAN);
        bleScaner.stopScan();
        if(valueAnimator != null){
            valueAnimator.cancel();
        }
    }

    //开始搜寻蓝牙
    private void startSearch(){
        // Registers the listener now and starts the scanner 600 ms later through MSG_START_SCAN;
        // calling it again restarts that delay.
        CYLog.log("startSearch");
        bleScaner.registerScanListener(this);
        handlerScan.removeMessages(MSG_START_SCAN);
        handlerScan.sendEmptyMessageDelayed(MSG_START_SCAN,600);
    }



}
