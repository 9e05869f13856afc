/*
 * Sets up each Robolectric test with Bluetooth permissions granted, the phone's Bluetooth switched
 * on and the SDK initialised, then registers one connection callback and one data callback on the
 * BtManager singleton that copy every report into lists the tests assert on. Tests call connect to
 * bind and link a StandInWatch, advance the main looper with idle, and read the newest reply of a
 * type with last; teardown unbinds, disconnects and removes both callbacks.
 */
package sdk.cy.part_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.cfg.BtConfig;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * Starts the SDK the way the Application does, with the phone's Bluetooth on and a stand-in
 * watch in range, and records what BtManager reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class WatchLinkTestBase {

    static final String MAC = "C0:11:22:33:44:55";
    /**
     * Static, so it outlives each test instance and tells startSdk whether an earlier test in this
     * run already started BtManager.
     */
    private static boolean sdkStarted;

    Application app;
    BtManager bt;
    StandInWatch watch;
    /**
     * Holds BtConnState values and the string "notSupport" in arrival order, hence the Object
     * element type.
     */
    final List<Object> states = new ArrayList<>();
    final List<BtData> data = new ArrayList<>();
    final List<WristbandTimeout> timeouts = new ArrayList<>();

    final BtConnCallback connCallback = new BtConnCallback() {
        @Override
        public void onConnState(BtConnState state) {
            states.add(state);
        }

        @Override
        public void notSupport() {
            states.add("notSupport");
        }
    };

    final WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(BtData btData) {
            // Null replies are dropped, so last never has to step over them.
            if (btData != null) data.add(btData);
        }

        @Override
        public void onTimeOut(WristbandTimeout timeout) {
            timeouts.add(timeout);
        }
    };

    @Before
    public void startSdk() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        StandInGattDevice.setPhoneBluetooth(app, true);
        BtSDK.init(app, new BtConfig());
        // BtManager lives as long as the sandbox and listens on the first test's Application
        if (sdkStarted) BtManager.getInstance().startListen();
        sdkStarted = true;
        bt = BtManager.getInstance();
        bt.registerConnCallback(connCallback);
        bt.registerWristbandCallback(dataCallback);
        // Runs what the main looper has queued, and the clear that follows drops the states
        // reported during start-up so each test sees only its own.
        idle(0);
        states.clear();
    }

    @After
    public void stopSdk() {
        bt.unBindDevice();
        bt.disConnectDevice();
        idle(100);
        // Callbacks are removed only after the 100 ms idle, so reports posted by the disconnect
        // still reach the lists.
        bt.unRegisterConnCallback(connCallback);
        bt.unRegisterWristbandCallback(dataCallback);
    }

    /** Binds and connects the way the scan page does. */
    void connect(StandInWatch device) {
        watch = device;
        bt.bindDevice(new BleDevice(device.realName, device.mac));
        bt.connectDevice(device.mac);
        idle(1500);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    <T> T last(Class<T> type) {
        // Scans from the newest entry back, so after a 12000-step and then an 8000-step target
        // reply the 8000 one is returned; null when nothing matches.
        for (int i = data.size() - 1; i >= 0; i--) if (type.isInstance(data.get(i))) return (T) data.get(i);
        return null;
    }
}
