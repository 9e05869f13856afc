package com.app.cy.common.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.lifecycle.LifeCycleHelper;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import host.server.StandInServer;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * The phone that runs the app for the device page's tests: the stand-in server, Bluetooth on, the
 * app's permissions granted, a stand-in device bound before (or none), MainActivity started; and
 * the user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {

    static final String MAC = "C0:11:22:33:44:55";

    StandInServer server;
    private ActivityController<MainActivity> controller;
    MainActivity main;
    Application app;

    @After
    public void stop() {
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        controller.pause().stop().destroy();
        idle(100);
        server.stop();
    }

    /**
     * The phone with its permissions, Bluetooth on and the server; the device (if named) bound
     * before; MainActivity started and the device synced.
     */
    void start(StandInGattDevice device, String name, int type) throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // BtManager lives as long as the test JVM: it listens to Bluetooth on the first test's Application
        if (shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver().getClass().getName().endsWith("BleStateReceiver"))) {
            BtManager.getInstance().startListen();
        }
        StandInGattDevice.setPhoneBluetooth(app, true);
        // RAMCache lives as long as the test JVM: nothing known of an earlier test's device and server
        RAMCache.getInstance().clearDeviceInfoCache();
        RAMCache.getInstance().setDeviceNetAllDial(null);
        // BtManager too: free of an earlier test's link
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        idle(100);
        if (name != null) {
            SpMap.Device.setName(name);
            SpMap.Device.setMac(device.mac);
            SpMap.Device.setBtMac(device.mac);
            SpMap.Device.setDevType(type);
            SpMap.Device.doBindAction();
            BtManager.getInstance().bindDevice(new BleDevice(name, device.mac));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(1000);
        if (name != null) waitFor(() -> LifeCycleHelper.getInstance().isCanSendCommand(), 20);
        idle(1000);
    }

    /** Runs the main looper for that long (app time). */
    static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until done, for at most seconds of real time (work on other threads). */
    static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A view of the device page (other pages hold views of the same ids). */
    <T extends View> T view(int id) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DeviceFragment && page.getView() != null) return page.getView().findViewById(id);
        }
        return null;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shown(int id) {
        return view(id).isShown();
    }

    void click(int id) {
        assertTrue(view(id).performClick());
        idle(500);
    }

    /** Confirms the dialog on top. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_right).performClick();
        idle(500);
    }

    /** The message of the dialog on top, if it shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(pack.common.cy.R.id.dialog_message)).getText().toString() : null;
    }

    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    static int count(StandInWatch watch, WristbandCommandEnum command) {
        int n = 0;
        for (WristbandCommandEnum c : watch.received) if (c == command) n++;
        return n;
    }

    /** A tap on the row opens the screen: the screen, started. */
    <T extends Activity> ActivityController<T> open(int id, Class<T> screen) {
        click(id);
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
        idle(300);
        return opened;
    }

    /** A tap on the row opens the screen, and the screen stays open. */
    void opens(int id, Class<? extends Activity> screen) {
        ActivityController<? extends Activity> opened = open(id, screen);
        assertFalse(screen.getSimpleName(), opened.get().isFinishing());
        opened.pause().stop().destroy();
    }
}
