package com.app.cy.common.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.cy.common.debug.chat.SmartAIChatActivity;
import com.app.cy.common.debug.navi.SmartNaviActivity;
import com.app.cy.common.lifecycle.LifeCycleHelper;
import com.app.cy.common.login.AccountLoginActivity;
import com.app.cy.common.login.CheckHelper;
import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.main.mine.activity.WebActivity;
import com.app.cy.common.net.NetCfg;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.pie.NpPrivacyBox;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.server.StandInServer;
import pack.common.cy.app.AppUpdateHelper;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * J1 the debug screen (started directly, as the launcher can) and J3 the logs it shares and the
 * privacy links of the login screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    private StandInServer server, testServer;

    @Before
    public void startServers() throws Exception {
        server = StandInServer.start();
        testServer = new StandInServer(0, Files.createTempDirectory("test-server").toFile());
        System.setProperty("cy.server.test", testServer.url);
        SpMap.setDebugServer(null);
        SpMap.setLocalDebugMode(false);
    }

    @After
    public void stopServers() {
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        idle(100);
        SpMap.setDebugServer(null);
        System.clearProperty("cy.server.test");
        server.stop();
        testServer.stop();
    }

    /** J1: the test server chosen and confirmed is stored, the app closes, and its next start asks that server. */
    @Test
    public void chosenServerIsUsedAtTheNextStart() {
        AppUpdateHelper.getInstance().appUpgInfo = null;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(awaitUpdate().startsWith(server.url));
        AppDebugModeActivity debug = Robolectric.buildActivity(AppDebugModeActivity.class).setup().get();
        assertTrue(debug.rBServerRemote.isChecked());

        debug.rBServerLocal.performClick();
        debug.findViewById(R.id.rightText).performClick();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_right).performClick();
        } catch (SecurityException exited) {
            // System.exit(0) ends the app here
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), trap.status);
        assertEquals(testServer.url, SpMap.getDebugServer());
        assertTrue(main.isFinishing() && debug.isFinishing());

        AppUpdateHelper.getInstance().appUpgInfo = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(awaitUpdate().startsWith(testServer.url));
        assertTrue(Robolectric.buildActivity(AppDebugModeActivity.class).setup().get().rBServerLocal.isChecked());
    }

    /** An unchanged choice closes the screen with no restart; five title taps show the links and the token reset, for good. */
    @Test
    public void fiveTitleTapsOpenTheLinks() {
        AppDebugModeActivity debug = Robolectric.buildActivity(AppDebugModeActivity.class).setup().get();
        debug.findViewById(R.id.rightText).performClick();
        assertTrue(debug.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        View more = debug.findViewById(R.id.llDebugMore);
        View title = debug.findViewById(R.id.titleBar);
        for (int i = 0; i < 4; i++) title.performClick();
        assertEquals(View.GONE, more.getVisibility());
        title.performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(AppDebugModeActivity.class).setup().get()
                .findViewById(R.id.llDebugMore).getVisibility());

        int[] buttons = {R.id.btnChatgpt, R.id.btnChatBaidu, R.id.btnSmartNavi, R.id.btnOnekeyLogin};
        Class<?>[] screens = {SmartAIChatActivity.class, SmartAIChatActivity.class, SmartNaviActivity.class, AccountLoginActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(debug.findViewById(buttons[i]));
            Intent next = shadowOf(debug).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i < 2) assertEquals(i, next.getIntExtra("type", -1));
        }
        AccountMap.setAccountToken("token");
        tap(debug.findViewById(R.id.btnLogUut));
        assertFalse(AccountMap.isLogin());
    }

    /** The debug update needs the device and takes a picked .bin or DFU_ file only. */
    @Test
    public void debugUpdateTakesFirmwareFilesOnly() {
        ShadowEnvironment.addExternalDir("storage"); // the phone's shared storage
        AppDebugModeActivity debug = Robolectric.buildActivity(AppDebugModeActivity.class).setup().get();
        tap(debug.findViewById(R.id.btnOTA));
        assertEquals(null, shadowOf(debug).getNextStartedActivity());
        assertEquals(debug.getString(R.string.device_not_connected), ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        StandInGattDevice.setPhoneBluetooth(app, true);
        new StandInWatch("C0:11:22:33:44:55");
        BtManager.getInstance().bindDevice(new BleDevice("CY Watch", "C0:11:22:33:44:55"));
        BtManager.getInstance().connectDevice("C0:11:22:33:44:55");
        for (int i = 0; i < 60 && !LifeCycleHelper.getInstance().isCanSendCommand(); i++) idle(500);
        for (String path : new String[]{"/sdcard/notes.txt", "/sdcard/fw/DFU_V1.2.4", "/sdcard/a.BIN"}) {
            tap(debug.findViewById(R.id.btnOTA));
            Intent chooser = shadowOf(debug).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            shadowOf(debug).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
            Intent next = shadowOf(debug).getNextStartedActivity();
            if (path.endsWith(".txt")) {
                assertEquals(null, next);
                assertEquals("非法文件，请重新选择", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(OTAActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(next.getBooleanExtra("isDebugOTA", false));
                assertEquals(path, next.getStringExtra("filePath"));
            }
        }
    }

    /** J3: each log goes out through the app's file provider; a log not yet written is told. */
    @Test
    public void logsAreSharedThroughTheFileProvider() throws Exception {
        AppUpdateHelper.getInstance().appUpgInfo = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitUpdate(); // the request writes the network log
        AppDebugModeActivity debug = Robolectric.buildActivity(AppDebugModeActivity.class).setup().get();
        tap(debug.findViewById(R.id.btn_log_np));
        assertEquals(null, shadowOf(debug).getNextStartedActivity());
        assertEquals(debug.getString(pack.common.cy.R.string.not_log_file), ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // writes the npLog
        shadowOf(main).getNextStartedActivity();

        String[] files = {"log/ble_log.txt", "EvroRiaLog/net_log.txt", "npLog/npLog.txt"};
        int[] buttons = {R.id.btn_log_ble, R.id.btn_log_net, R.id.btn_log_np};
        for (int i = 0; i < buttons.length; i++) {
            tap(debug.findViewById(buttons[i]));
            Intent chooser = shadowOf(debug).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.app.cy.mtkwatch.provider", uri.getScheme() + "://" + uri.getAuthority());
            File file = i == 0 ? new File(debug.getExternalFilesDir(null), files[i])
                    : new File(android.os.Environment.getExternalStorageDirectory(), files[i]);
            try (InputStream in = debug.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
            }
        }
    }

    /** J3: the login screen's consent line links the privacy policy and the user agreement to their pages; a tap agrees. */
    @Test
    public void privacyLinksOpenTheirPages() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        NpPrivacyBox box = login.findViewById(R.id.npPrivacyBox);
        assertFalse(CheckHelper.checkAgree(box));
        box.performClick();
        assertTrue(CheckHelper.checkAgree(box));
        Spanned text = (Spanned) box.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {login.getString(pack.common.cy.R.string.privacy_3), login.getString(pack.common.cy.R.string.privacy_5)};
        String[] urls = {NetCfg.getPrivacyUrl(), NetCfg.getUserUrl()};
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(box);
            Intent page = shadowOf(login).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
            assertEquals(titles[i], ((TextView) ((ViewGroup) web.findViewById(R.id.titleBar)).getChildAt(1)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        assertTrue(urls[0].startsWith(server.url));
    }

    /** Runs the app until its update check has an answer, and returns the package URL it got. */
    private static String awaitUpdate() {
        for (int i = 0; i < 100 && AppUpdateHelper.getInstance().appUpgInfo == null; i++) idle(100);
        return AppUpdateHelper.getInstance().appUpgInfo.updatePackageUrl;
    }

    /** The screen's buttons take one click at a time (ButterKnife), so the looper runs after each. */
    private static void tap(View view) {
        view.performClick();
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Keeps System.exit from ending the test JVM, noting the status. */
    private static class ExitTrap extends SecurityManager {
        Integer status;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }
}
