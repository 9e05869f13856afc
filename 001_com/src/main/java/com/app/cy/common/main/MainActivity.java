/*
 * Runs the app's main tabbed screen, a JPTabBar bound to a ViewPager whose pages come from
 * fragmentArrayList. The pages depend on the stored device type: ECG, ring, or anything else,
 * which is laid out as a watch. initView(Bundle) connects the paired device, builds tabs and pages
 * through setMenuIconAndFragment, then requests location and notification permissions and checks
 * for an app update. setMenuIconAndFragment swaps pages in place when the type changes, using
 * lastDevType to skip repeat calls, and onObserver re-runs it on REFRESH_DEVICE or CHANGE_LAN.
 * lastSelectIndex is shared by the tab listener, initViewPager and onNewIntent to restore the
 * chosen page.
 */
package com.app.cy.common.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.diff.MapFlag;
import com.app.cy.common.main.bsecg.HealthEcgFragment;
import com.app.cy.common.main.device.DeviceFragment;
import com.app.cy.common.main.device.activity.ReOTAActivity;
import com.app.cy.common.main.health.HealthFragment;
import com.app.cy.common.main.mine.MineFragment;
import com.app.cy.common.main.ring.sleep.RingSleepFragment;
import com.app.cy.common.main.sport.SportFragmentGaode;
import com.app.cy.common.main.sport.SportFragmentGoogle;
import com.app.cy.common.net.update.AppUpdateUtils;
import com.app.cy.common.sp.SharedPrefereceOtaFaiure;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.keepAlive.KeepHelper;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.xuexiang.xui.XUI;

import java.util.ArrayList;

import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import npLog.nopointer.core.NpLog;

import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.EcgFileNameUtils;
import sdk.cy.part_sdk.assist.BackDelayHelper;
import sdk.cy.part_sdk.manager.core.BtManager;

public class MainActivity extends BaseActivity {

    /**
     * Annotated two-entry defaults read by JPTabBar; at runtime resetNavIcons clears them and sets
     * three or four entries to match the page list.
     */
    @Titles
    public static final int[] mTitles = {R.string.app_name_main, R.string.app_name_main};

    @SeleIcons
    public static final int[] mSelectIcons = {R.mipmap.nav_health_select, R.mipmap.nav_mine_select};

    @NorIcons
    public static final int[] mNormalIcons = {R.mipmap.nav_health_unselect, R.mipmap.nav_mine_unselect};

    /**
     * Created once in initViewPager and then reused; the in-place swaps call notifyDataSetChanged
     * on it, which only happens after the first build has created it.
     */
    private FragmentStatePagerAdapter fragmentPagerAdapter;

    /**
     * Read live by the adapter. A watch or ring layout holds four pages (health, sport or sleep,
     * device, mine) and the ECG layout holds three (health, device, mine); device and mine are
     * always the last two entries.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();//fragment集合

    @BindView(R.id.tabbar)
    JPTabBar mTabbar;

    @BindView(R.id.main_viewPage)
    ViewPager main_viewPage;

    private DeviceFragment deviceFragment;

    private MineFragment mineFragment;

    private RingSleepFragment ringSleepFragment;

    private BaseFragment homeFragment;//任何设备都有的东东 --- 健康

    private BaseFragment sportFragment;//有的设备有这个此 有的设备没有 如 ECG设备 Ring设备就无此功能

    /**
     * Index of the current tab, updated by the tab listener and re-applied by initViewPager and
     * onNewIntent.
     */
    private int lastSelectIndex = 0;

    /**
     * Snapshot of lastSelectIndex taken in initViewPager before a refresh may overwrite it.
     */
    private int tmpLastIndex = 0;

    /**
     * Starts at -1 so the first setMenuIconAndFragment call never matches a stored type and always
     * builds; CHANGE_LAN resets it to -1 to force a rebuild.
     */
    private int lastDevType = -1;

    @Override
    protected void initView() {


    }

    /**
     * Order matters: the tab bar is configured and bound to the pager before the pages are built,
     * so initViewPager's setSelectTab works on a bound bar.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        CYLog.logAndSave("重新创建了APP = MainActivity ");

        connDeviceCode();

        mTabbar.setGradientEnable(false);

        mTabbar.setPageAnimateEnable(true);

        mTabbar.setTabTypeFace(XUI.getDefaultTypeface());

        mTabbar.setContainer(main_viewPage);

        CYLog.log("MainActivity -> savedInstanceState = " + savedInstanceState);

        setMenuIconAndFragment(false);

        controlDebugBtn();

        // Location permission and the location-mode prompt are only pursued once a device MAC is
        // stored.
        if (!TextUtils.isEmpty(SpMap.Device.getMac())) {
            askPermissionAgain();//小于24小时 不会继续申请权限

            if (!PhoneFunctionUtil.isLocationModeOpenWith23(this)) {
                neddGPS();
            }
        }

        // Hands the BtManager singleton to BackDelayHelper.
        BackDelayHelper.getInstance().setBtManager(BtManager.getInstance());

        debugUpg();

        openNotify();

        tipReOta();
    }

    /**
     * When a stored OTA failure record exists, builds a ConfirmDialog whose confirm action opens
     * ReOTAActivity.
     */
    private void tipReOta() {
        if (SharedPrefereceOtaFaiure.read() != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this);
            confirmDialog.message(pack.common.cy.R.string.re_ota_tips).setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
                @Override
                protected void onSure() {
                    MainActivity.this.startActivity(ReOTAActivity.class);
                }
            });
        }
    }

    /**
     * flag is passed to initViewPager: false on the first build, true on refreshes. Example: a
     * watch build on an empty list gives [Health, Sport, Device, Mine]. Switching to ECG sees size
     * 4, puts a new HealthEcgFragment at 0 and removes 1, giving [HealthEcg, Device, Mine].
     * Switching to ring then sees size 3, puts a HealthFragment at 0 and inserts the sleep page at
     * 1, giving four pages again.
     */
    private void setMenuIconAndFragment(boolean flag) {

        CYLog.logAndSave("SpMap.Device.getDevType() = " + SpMap.Device.getDevType());

        CYLog.logAndSave("lastDevType = " + lastDevType);

        // Same type as the last build means the icons and pages are already right, so nothing is
        // rebuilt.
        if (SpMap.Device.getDevType() == lastDevType) {

            CYLog.logAndSave("(SpMap.Device.getDevType() == lastDevType");

            return;
        }

        int devType = SpMap.Device.getDevType();

        lastDevType = devType;

        if (SpMap.Device.DevTypeECG == devType) {
            //ECG
            //菜单图标
            resetNavIcons(SpMap.Device.DevTypeECG);

            // First build only; the size-4 check below then fails because the list holds one
            // entry.
            if (fragmentArrayList.size() == 0) {
                //健康Fragment
                homeFragment = new HealthEcgFragment();

                fragmentArrayList.add(homeFragment);
            }

            CYLog.log("fragmentArrayList.size() = " + fragmentArrayList.size());

            // Size 4 means the previous layout was a watch or ring; dropping index 1 leaves the
            // three-page ECG layout.
            if (fragmentArrayList.size() == 4) {
                //ECG 界面
                homeFragment = new HealthEcgFragment();

                fragmentArrayList.set(0, homeFragment);

                fragmentArrayList.remove(1);

                fragmentPagerAdapter.notifyDataSetChanged();
            }

        } else if (SpMap.Device.DevTypeRing == devType) {
            //  Ring
            //菜单图标 ring
            resetNavIcons(SpMap.Device.DevTypeRing);

            if (fragmentArrayList.size() == 0) {
                //健康Fragment
                homeFragment = new HealthFragment();

                fragmentArrayList.add(homeFragment);
            }

            CYLog.log("fragmentArrayList.size() = " + fragmentArrayList.size());

            // The sleep page is created once and reused across device switches.
            if (ringSleepFragment == null) {
                ringSleepFragment = new RingSleepFragment();
            }

            // Size 4 here means the previous layout was a watch, so the sport page at index 1 is
            // replaced.
            if (fragmentArrayList.size() == 4) {
                //之前是四个菜单的界面
                fragmentArrayList.set(1, ringSleepFragment);

                CYLog.log("切换到 戒指Fragment界面");

                fragmentPagerAdapter.notifyDataSetChanged();

            } else if (fragmentArrayList.size() == 3) {
                //之前显示的是ECG界面
                homeFragment = new HealthFragment();

                fragmentArrayList.set(0, homeFragment);

                fragmentArrayList.add(1, ringSleepFragment);

                CYLog.log("切换到 戒指Fragment界面");
            } else {
                // First build: the list holds only the health page, so sleep becomes index 1
                // before device and mine are appended below.
                fragmentArrayList.add(ringSleepFragment);
            }

            CYLog.log("fragmentArrayList.get(1) = " + fragmentArrayList.get(1));

        } else {

            //菜单图标
            resetNavIcons(SpMap.Device.DevTypeWatch);

            if (fragmentArrayList.size() == 0) {
                //健康Fragment
                homeFragment = new HealthFragment();

                fragmentArrayList.add(homeFragment);
            }

            // The sport page is created once, as the Gaode or Google variant depending on
            // MapFlag.isUseGaodeo, and reused afterwards.
            if (sportFragment == null) {

                if (MapFlag.isUseGaodeo) {
                    sportFragment = new SportFragmentGaode();
                } else {
                    sportFragment = new SportFragmentGoogle();
                }
            }

            if (fragmentArrayList.size() == 4) {
                //之前是显示的 戒指界面
                fragmentArrayList.set(1, sportFragment);

                CYLog.log("切换到 运动Fragment界面");

                fragmentPagerAdapter.notifyDataSetChanged();

            } else if (fragmentArrayList.size() == 3) {
                //之前显示的是ECG界面
                homeFragment = new HealthFragment();

                fragmentArrayList.set(0, homeFragment);

                fragmentArrayList.add(1, sportFragment);

                CYLog.log("切换到 运动Fragment界面");
            } else {
                fragmentArrayList.add(sportFragment);
            }

            CYLog.log("fragmentArrayList.get(1) = " + fragmentArrayList.get(1));
        }

        // Device and mine pages are created and appended only on the first build, which keeps them
        // at the end of the list.
        if (deviceFragment == null) {
            deviceFragment = new DeviceFragment();

            fragmentArrayList.add(deviceFragment);
        }

        if (mineFragment == null) {
            mineFragment = new MineFragment();

            fragmentArrayList.add(mineFragment);
        }

        initViewPager(flag);
    }

    /**
     * Throttles the location request to once per 24 hours (86,400,000 ms). The timestamp is saved
     * before asking, so a refusal still starts the wait. Example: a request 20 hours ago
     * (72,000,000 ms) means no request now.
     */
    private void askPermissionAgain() {
        long lastAutoRequestHomeLocationPermissionMilliSeconds = SpMap.getLastRequestHomeLocationPermission();

        //离上次申请权限是否过了24小时
        boolean isOutSize = (System.currentTimeMillis() - lastAutoRequestHomeLocationPermissionMilliSeconds) > 24 * 3600 * 1000L;

        if (isOutSize) {

            SpMap.setLastRequestHomeLocationPermission();

            NpLog.log( "超过24小时，继续申请权限");

            CyPermissionInfo permissionInfo = createPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

            permissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_weather));

            basePermissionService.setPermissionInfo(permissionInfo);

            CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onDisagree() { }

                @Override
                public void onGetPermissionResult(boolean isSuccess) {

                }

            });
        } else {

            NpLog.log("距离上一次申请权限还不到24小时 不再继续申请" );
        }
    }

    /**
     * Opens AppDebugModeActivity.
     */
    private void openAppDebugMode(View v) {
        startActivity(AppDebugModeActivity.class);
    }

    /**
     * Hides the server-config button.
     */
    private void controlDebugBtn() {
        findViewById(R.id.btnServerCfg).setVisibility(View.GONE);
    }

    /**
     * Only with a stored MAC. Above API level R (31 and up), the connection starts only after
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN are granted; on older versions it connects immediately.
     */
    private void connDeviceCode() {

        String pairMac = SpMap.Device.getMac();

        if (!TextUtils.isEmpty(pairMac)) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                //申请权限
                CyPermissionInfo permissionInfo = createPermission(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
                permissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.new_ble_permisison_31));
                basePermissionService.setPermissionInfo(permissionInfo);

                CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override
                    public void onDisagree() {
                    }

                    @Override
                    public void onGetPermissionResult(boolean isSuccess) {
                        if (isSuccess) {
                            BtManager.getInstance().connectDevice(pairMac);
                            return;
                        }
                    }
                });
            } else {
                BtManager.getInstance().connectDevice(pairMac);
            }
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_main;
    }

    /**
     * Re-sets the same adapter on each call so the pager reloads the current list.
     */
    private void initViewPager(boolean flag) {
        //设置适配器
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

                @Override
                public int getCount() {
                    return fragmentArrayList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = fragmentArrayList.get(position);

                    CYLog.log("fragment = " + fragment);

                    return fragment;
                }
            };
        }

        main_viewPage.setAdapter(fragmentPagerAdapter);

        //设置VIewPager中最多几个Fragment
        main_viewPage.setOffscreenPageLimit(3);

        mTabbar.setTabListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                lastSelectIndex = index;

                // Mine is always the last entry, so choosing the last tab refreshes its data.
                if ((lastSelectIndex == fragmentArrayList.size() - 1) && (mineFragment != null)) {
                    //刷新一次数据
                    mineFragment.refreshData();
                }
            }

            @Override
            public boolean onInterruptSelect(int index) {
                return false;
            }

        });

        CYLog.log("lastSelectIndex = " + lastSelectIndex);

        CYLog.log("getSelectPosition = " + mTabbar.getSelectPosition());

        // With no bind action and no MAC, index 2, the device page in the four-page layout, is
        // forced so the user is steered to binding.
        if (SpMap.Device.haveBindAction() == false && TextUtils.isEmpty(SpMap.Device.getMac())) {
            //引导页要去绑定设备
            lastSelectIndex = 2;

            mTabbar.setSelectTab(2);

            main_viewPage.setCurrentItem(lastSelectIndex);
        } else {
            // On the first build (flag false) the previous selection is kept. On a refresh a watch
            // jumps to index 2, and other types fall back to the snapshot.
            tmpLastIndex = lastSelectIndex;

            // On first build the previous selection is kept; on a device refresh a watch jumps to
            // index 2.
            if (flag == false) {

            } else {
                if (SpMap.Device.getDevType() == SpMap.Device.DevTypeWatch) {

                    lastSelectIndex = 2;
                } else {
                    lastSelectIndex = tmpLastIndex;
                }
            }

            // ECG always opens on index 0, overriding the choices above.
            if (SpMap.Device.getDevType() == SpMap.Device.DevTypeECG) {
                //默认显示 健康界面
                lastSelectIndex = 0;
            }

            mTabbar.setSelectTab(lastSelectIndex);

            main_viewPage.setCurrentItem(lastSelectIndex);
        }

    }

    /**
     * Types other than ECG, ring and watch are ignored. resetClear runs first so the tab count can
     * change between four and three. Each case sets empty titles and icon counts that match the
     * page list before generate rebuilds the bar.
     */
    private void resetNavIcons(int resetType) {

        if (resetType != SpMap.Device.DevTypeECG && resetType != SpMap.Device.DevTypeRing && resetType != SpMap.Device.DevTypeWatch) {
            return;
        }

        //先全部置空
        mTabbar.resetClear();

        switch (resetType) {
            case SpMap.Device.DevTypeWatch:
                CYLog.log( "手表图标");

                mTabbar.setNormalIcons(R.mipmap.nav_health_unselect, R.mipmap.nav_sport_unselect, R.mipmap.nav_device_unselect,
                        R.mipmap.nav_mine_unselect);

                mTabbar.setSelectedIcons(R.mipmap.nav_health_select, R.mipmap.nav_sport_select, R.mipmap.nav_device_select,
                        R.mipmap.nav_mine_select);

                mTabbar.setTitles(new int[]{R.string.EMPTY, R.string.EMPTY, R.string.EMPTY, R.string.EMPTY});

                mTabbar.generate();

                break;
            case SpMap.Device.DevTypeRing:

                CYLog.log("戒指图标");

                mTabbar.setNormalIcons(R.mipmap.nav_health_unselect, R.mipmap.nav_sleep_unselect, R.mipmap.nav_device_ring_unselect,
                        R.mipmap.nav_mine_unselect);

                mTabbar.setSelectedIcons(R.mipmap.nav_health_select, R.mipmap.nav_sleep_select, R.mipmap.nav_device_ring_select,
                        R.mipmap.nav_mine_select);

                mTabbar.setTitles(new int[]{R.string.EMPTY, R.string.EMPTY, R.string.EMPTY, R.string.EMPTY});

                mTabbar.generate();

                break;

            case SpMap.Device.DevTypeECG:

                CYLog.log("ECG图标");

                mTabbar.setNormalIcons(R.mipmap.nav_ecg_health_unselect, R.mipmap.nav_device_ecg_unselect,
                        R.mipmap.nav_ecg_mine_unselect);

                mTabbar.setSelectedIcons(R.mipmap.nav_ecg_health_select, R.mipmap.nav_device_ecg_select,
                        R.mipmap.nav_ecg_mine_select);

                mTabbar.setTitles(new int[]{R.string.EMPTY, R.string.EMPTY, R.string.EMPTY});

                mTabbar.generate();

                break;
        }
    }

    /**
     * Back sends a HOME intent instead of finishing, so this activity and its pages stay alive in
     * the background; returning true consumes the key. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NpLog.logAndSave( "按下了首页 返回键 APP 退出到后台");

            Intent intent = new Intent(Intent.ACTION_MAIN);

            //通过Activity 跳转另外一个应用的话 后需要这行代码  如果不是跳转而是自己APP内部切换界面 可以注释掉
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addCategory(Intent.CATEGORY_HOME);

            startActivity(intent);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            CYLog.logAndSave( "清理掉了APP = MainActivity ");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keep-alive runs only for a watch with a stored MAC; every other case closes the notify
     * service.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CYLog.log("MainActivity -> onResume");

        if (SpMap.Device.getDevType() == SpMap.Device.DevTypeWatch &&
                !TextUtils.isEmpty(SpMap.Device.getMac())) {
            //开启 保活
            KeepHelper.getInstance().startKeep(MainActivity.this);
        } else {

            KeepHelper.getInstance().closeNotifyService(getActivity());

        }

        NpLog.log( "isJumpOtherActivity => " + isJumpOtherActivity);

        // A health refresh is scheduled only when commands can be sent and the stored sync time is
        // more than an hour (3,600,000 ms) old.
        if (isCanSendCommand()) {

            long lastHandActTime = SpMap.getHandSyncTime();

            boolean out = (System.currentTimeMillis() - lastHandActTime) > 3600 * 1000;

            if (out) {
                //距离上次同步健康数据 过了一小时就同步

                CYLog.logAndSave("超过1小时了 刷新");

                // Clears any pending posts on the handler first, so repeated resumes never stack
                // refreshes; the refresh runs 1500 ms later.
                handler.removeCallbacksAndMessages(null);

                handler.postDelayed(() -> {

                    if (homeFragment != null) {
                        homeFragment.refreshData();
                    }
                }, 1500);
            } else {

                NpLog.log( "不超过1小时，不刷新");
            }
        }

        // The mine page is refreshed on every resume, whatever the sync time.
        if (mineFragment != null) {
            mineFragment.refreshData();
        }

        // Passes the current Unix time in seconds as a decimal string.
        EcgFileNameUtils.getFilename(false, "" + (System.currentTimeMillis() / 1000));

    }

    /**
     * When isJumpOtherActivity is set, re-applies lastSelectIndex so the same tab and page show
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        NpLog.log( "onNewIntent = " + isJumpOtherActivity);

        if (isJumpOtherActivity) {

            mTabbar.setSelectTab(lastSelectIndex);

            main_viewPage.setCurrentItem(lastSelectIndex);
        }

    }

    /**
     * Delegates to guideGps.
     */
    private void neddGPS() {
        guideGps();
    }

    private void debugUpg() {

        // Runs an update check with false and a null argument.
        AppUpdateUtils.getInstance().check(MainActivity.this, false, null);

    }

    /**
     * Events are dropped once the activity is finishing or destroyed, so pages are never rebuilt
     * on a dead activity.
     */
    @Override
    public void onObserver(ObjType type, Object obj) {
        super.onObserver(type, obj);

        CYLog.log( "MainActivity 427 " + "isFinishing()=" + isFinishing() + " ,isDestroyed()=" + isDestroyed());

        if (isFinishing() || isDestroyed()) {
            return;
        }

        CYLog.log( "MainActivity 429 ");

        if (type == ObjType.REFRESH_DEVICE) {

            // Posted to the UI thread because fragments and tabs are changed.
            runOnUiThread(() -> setMenuIconAndFragment(true));
        }

        if (type == ObjType.CHANGE_LAN) {

            // Clearing the stored type makes setMenuIconAndFragment rebuild even though the device
            // type has not changed.
            lastDevType = -1;

            CYLog.log( "切换了语言");

            setMenuIconAndFragment(true);
        }

    }

    /**
     * Android 13 and above only, and only with a bind action and a stored MAC; the null callback
     * means nothing is done with the outcome.
     */
    private void openNotify() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (SpMap.Device.haveBindAction() && !TextUtils.isEmpty(SpMap.Device.getMac())) {

                CyPermissionInfo permissionInfo = createPermission(Manifest.permission.POST_NOTIFICATIONS);
                permissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permisison_notifition));
                basePermissionService.setPermissionInfo(permissionInfo);

                CyPermissionRequester.requestPermission(basePermissionService, this, null);

            }

        }

    }

}
