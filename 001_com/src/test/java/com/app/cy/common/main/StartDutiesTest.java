package com.app.cy.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.cy.common.main.device.activity.ReOTAActivity;
import com.app.cy.common.sp.SharedPrefereceOtaFaiure;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.keepAlive.service.BgCoreService;
import com.app.cy.mtkwatch.keepAlive.service.KeepService;
import com.app.cy.mtkwatch.sp.bean.OTAFailureBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import host.server.StandInServer;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * E2: the duties of the main screen's start with a bound watch and a failed update on record.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDutiesTest {

    private static final String MAC = "C0:11:22:33:44:55";

    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void connectsPromptsReOtaKeepsAliveAndGoesHomeOnBack() throws Exception {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and the phone's Bluetooth switch are set before the activity exists, because
        // the connection is checked straight after setup.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        StandInGattDevice.setPhoneBluetooth(app, true);
        StandInWatch watch = new StandInWatch(MAC);
        SpMap.Device.setMac(MAC);
        SpMap.Device.setDevType(0);
        SpMap.Device.doBindAction();
        // The watch is bound both in stored settings, with type 0, and in BtManager.
        BtManager.getInstance().bindDevice(new BleDevice("CY Watch", MAC));
        // A default OTAFailureBean stored here is the failed update that the prompt below refers
        // to.
        SharedPrefereceOtaFaiure.save(new OTAFailureBean());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(watch.isConnected());
        assertTrue(BtManager.getInstance().isBtConnected());

        // Each call takes the next started service, so KeepService must have been started before
        // BgCoreService.
        assertEquals(KeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BgCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        String reOta = app.getString(pack.common.cy.R.string.re_ota_tips);
        // Clicks the right-hand button only on a shown dialog whose message is the re-update text;
        // other dialogs shown at start are left alone.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(pack.common.cy.R.id.dialog_message);
            if (message != null && reOta.contentEquals(message.getText())) {
                dialog.findViewById(pack.common.cy.R.id.dialog_right).performClick();
            }
        }
        // This consumes the ReOTAActivity intent, so the next started activity read below is the
        // one caused by the back key.
        assertEquals(ReOTAActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // onKeyDown must report the key as handled, start a home-category intent and leave the
        // activity unfinished, so back sends the app to the background instead of closing the
        // screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
