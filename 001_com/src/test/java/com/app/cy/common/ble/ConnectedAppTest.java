package com.app.cy.common.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pack.common.cy.observer.ObjType.PROGRESS_SYNC;
import static pack.common.cy.observer.ObjType.START_SYNC_ALL;
import static pack.common.cy.observer.ObjType.STOP_SYNC_ALL;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.AUTH_BIND;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.BIND_BT;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.BRIGHT_SCREEN;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.CLOCK_GET;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.DEVICE_CAMERA;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.FIND_PHONE;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.MUSIC_CONTROL;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.STOP_SYNC_DATA;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.SYNC_CONTACTS;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.TOTAL_SPORT;
import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.VOLUME_SYNC;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.main.device.activity.CameraActivity;
import com.app.cy.common.main.device.activity.contacts.ContactsActivity;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.keepAlive.service.BgCoreService;
import com.app.cy.mtkwatch.keepAlive.service.KeepService;
import com.app.cy.mtkwatch.keepAlive.service.NotifyUtils;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;
import com.app.cy.mtkwatch.sp.bean.MsgPushBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import host.server.StandInServer;
import npNotificationListener.nopointer.core.NpNotificationService;
import pack.common.cy.cfg.BaseCameraCfg;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessageType;
import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.ble.StandInEcgPatch;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * What runs once the app is connected (E3-E6): the app starts bound to a stand-in device, connects
 * and syncs it; then the watch's own events, the phone's notifications, calls and SMS, and the
 * keep-alive services.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedAppTest {

    /**
     * One address is stored as both the BLE MAC and the classic MAC, and it is also given to
     * BtManager.
     */
    private static final String MAC = "C0:11:22:33:44:55";

    /**
     * Started anew by start in each test and stopped last in stopApp.
     */
    private StandInServer server;
    private Application app;
    /**
     * Set in start; stopApp calls pause, stop and destroy on it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Holds only the three sync phases, in arrival order. Tests read its first and last entries
     * and index positions, and clear it before a new sync so awaitSyncEnd cannot stop on an
     * earlier STOP_SYNC_ALL.
     */
    private final List<ObjType> syncEvents = new ArrayList<>();
    /**
     * Registered in start and removed after each test; other event types are ignored, so the list
     * stays a plain sync trace.
     */
    private final ObjObserver.ObjListener listener = (type, obj) -> {
        if (type == START_SYNC_ALL || type == PROGRESS_SYNC || type == STOP_SYNC_ALL) syncEvents.add(type);
    };

    @After
    public void stopApp() {
        // The listener is removed first, so events raised during teardown are not added to the
        // trace.
        ObjObserver.getInstance().unRegister(listener);
        // The activity is torn down, then the binding and the link are dropped, then one 100 ms
        // looper step runs what those calls posted before the server stops.
        controller.pause().stop().destroy();
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        idle(1);
        server.stop();
    }

    /** The app starts bound to device (devType as the add page stores it) and runs until its sync ends. */
    private <T extends StandInGattDevice> T start(T device, int devType) throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests, so no permission check stops the
        // start-up paths.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Turns the phone's Bluetooth on in the shadow before anything is bound or connected.
        StandInGattDevice.setPhoneBluetooth(app, true);
        // The stored binding is name, one MAC for both addresses and the given devType, then
        // doBindAction. This mirrors what the add page saves.
        SpMap.Device.setName(device.device.getName());
        SpMap.Device.setMac(MAC);
        SpMap.Device.setBtMac(MAC);
        SpMap.Device.setDevType(devType);
        SpMap.Device.doBindAction();
        // BtManager is bound too, before MainActivity is built.
        BtManager.getInstance().bindDevice(new BleDevice(device.device.getName(), MAC));
        ObjObserver.getInstance().register(listener);
        // setup runs create, start and resume; the connect and sync that follow are what
        // awaitSyncEnd waits for.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitSyncEnd();
        return device;
    }

    private void awaitSyncEnd() {
        // Steps the looper in 100 ms slices, at most 300 of them (30 s of looper time), until
        // STOP_SYNC_ALL is seen. It does not fail on a timeout; the tests' asserts catch that.
        for (int i = 0; i < 300 && !syncEvents.contains(STOP_SYNC_ALL); i++) idle(1);
        // Three more slices let the work posted at the sync's end run as well.
        idle(3);
    }

    private static void idle(int tenths) {
        // Moves the paused main looper on by tenths × 100 ms and runs every task due in that time;
        // for example, idle(16) is 1.6 s.
        for (int i = 0; i < tenths; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void watchSyncLandsInTheStoresAndReachesThePages() throws Exception {
        // devType 0 is the watch; the tests below pass 1 for the ring and 2 for the ECG patch.
        StandInWatch watch = start(new StandInWatch(MAC), 0);

        // The trace must open with START_SYNC_ALL, hold a PROGRESS_SYNC after that, and close with
        // STOP_SYNC_ALL.
        assertEquals(START_SYNC_ALL, syncEvents.get(0));
        assertTrue(syncEvents.indexOf(PROGRESS_SYNC) > 0);
        assertEquals(STOP_SYNC_ALL, syncEvents.get(syncEvents.size() - 1));
        assertFalse(BleHelper.getInstance().isSyncDataIng());
        // STOP_SYNC_DATA must be the last command the watch received, and TOTAL_SPORT must have
        // been asked exactly 7 times.
        assertEquals(STOP_SYNC_DATA, watch.received.get(watch.received.size() - 1));
        assertEquals(7, Collections.frequency(watch.received, TOTAL_SPORT));

        // Today's stored step count, looked up with the key "0", must equal the sum of the watch's
        // first step row.
        assertEquals(Arrays.stream(watch.steps[0]).sum(), StepServiceImpl.getInstance().findTodayStepData("0").step);
        assertEquals(1, SharedPrefereceFunction.read().getDevicePlatform());
        assertEquals(watch.getFirmwareVersion(), SpMap.getDeviceFirmware());
        // The cached dial list holds exactly these three string entries, in this order.
        assertEquals(Arrays.asList("12", "15", "800CFFFF"), RAMCache.getInstance().getAllDials());
        assertEquals(watch.battery, BleHelper.getInstance().wristbandBattery.getBattery());
        assertEquals(watch.cards.size(), BleHelper.getInstance().wristbandCardDataList.size());
        // The hand-sync time must fall within the last minute of wall time, so this sync must have
        // stamped it.
        assertTrue(System.currentTimeMillis() - SpMap.getHandSyncTime() < 60_000);
    }

    @Test
    public void ringGetsItsShortListAndStaysARing() throws Exception {
        // The ring receives no AUTH_BIND and no CLOCK_GET, receives BRIGHT_SCREEN twice, and its
        // stored type is still 1 after the sync.
        StandInWatch ring = start(StandInWatch.ring(MAC), 1);

        assertEquals(STOP_SYNC_DATA, ring.received.get(ring.received.size() - 1));
        assertFalse(ring.received.contains(AUTH_BIND));
        assertFalse(ring.received.contains(CLOCK_GET));
        assertEquals(2, Collections.frequency(ring.received, BRIGHT_SCREEN));
        assertEquals(1, SpMap.Device.getDevType());
    }

    @Test
    public void ecgPatchGetsItsOwnList() throws Exception {
        StandInEcgPatch patch = start(new StandInEcgPatch(MAC), 2);

        // The patch must receive exactly these six commands in this order, ending with three
        // DELETE_RECORD. Its key is then stored as the hex string of its bytes.
        assertEquals(Arrays.asList(BsEcgCommandEnum.DEVICE_BATTERY, BsEcgCommandEnum.GET_EEKEY, BsEcgCommandEnum.SET_ACTION,
                BsEcgCommandEnum.DELETE_RECORD, BsEcgCommandEnum.DELETE_RECORD, BsEcgCommandEnum.DELETE_RECORD), patch.received);
        assertEquals(BtDataUtil.byte2HexStr(patch.eeKey), EcgMap.getEcgDev_ICKey());
        assertEquals(STOP_SYNC_ALL, syncEvents.get(syncEvents.size() - 1));
    }

    @Test
    public void watchEventsDriveThePhone() throws Exception {
        StandInWatch watch = start(new StandInWatch(MAC), 0);
        // Each step sends one watch event and idles so the app can handle it. It then checks
        // either the phone's side or what the app wrote back into watch.settings.
        AudioManager audio = app.getSystemService(AudioManager.class);

        // the phone's side first: its volume and, after a play/pause from the watch and a new
        // sync, its player state reach the watch
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // The settings URI change is announced by hand, so the app's volume observer runs and
        // pushes the volume 4.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        idle(1);
        assertArrayEquals(new byte[]{4}, watch.settings.get("VOLUME_SYNC"));
        // MUSIC_CONTROL with value 2 must reach the audio manager as a PLAY_PAUSE media key.
        watch.sendEvent(MUSIC_CONTROL, 2);
        idle(10);
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());
        // The trace is cleared before the new full sync, so awaitSyncEnd waits for this sync's own
        // end.
        syncEvents.clear();
        BleHelper.getInstance().startSyncAllData();
        awaitSyncEnd();
        // Once music is reported active, 600 ms of idling must push value 1 to the watch's
        // MUSIC_CONTROL setting.
        shadowOf(audio).setIsMusicActive(true);
        idle(6);
        assertArrayEquals(new byte[]{1}, watch.settings.get("MUSIC_CONTROL"));

        // VOLUME_SYNC with 1 and 7 must set the music stream to 7.
        watch.sendEvent(VOLUME_SYNC, 1, 7);
        idle(1);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With the app in the foreground, FIND_PHONE 1 must both vibrate and show the find-phone
        // dialog.
        watch.sendEvent(FIND_PHONE, 1);
        idle(1);
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(app.getString(R.string.device_is_find_phone), dialogMessage());

        // DEVICE_CAMERA 1 opens CameraActivity, and 2 and 3 become the take-photo and exit
        // broadcasts. When the camera screen's exit broadcast arrives, 3 is written back to the
        // watch.
        watch.sendEvent(DEVICE_CAMERA, 1);
        idle(1);
        assertEquals(CameraActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        watch.sendEvent(DEVICE_CAMERA, 2);
        watch.sendEvent(DEVICE_CAMERA, 3);
        idle(5);
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) actions.add(intent.getAction());
        assertTrue(actions.containsAll(Arrays.asList(BaseCameraCfg.takePhotoAction, BaseCameraCfg.exitTakePhotoForApp)));
        app.sendBroadcast(new Intent(BaseCameraCfg.exitTakePhotoForDev)); // the camera screen closed
        idle(1);
        assertArrayEquals(new byte[]{3}, watch.settings.get("DEVICE_CAMERA"));

        // SYNC_CONTACTS must open the contacts screen.
        watch.sendEvent(SYNC_CONTACTS);
        idle(1);
        assertEquals(ContactsActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // The shadow device reports a created bond. BIND_BT gets 1.6 s to show its confirmation
        // dialog; confirming then stores the permission and leaves the device bonded.
        shadowOf(watch.device).setCreatedBond(true);
        watch.sendEvent(BIND_BT);
        idle(16);
        assertEquals(app.getString(R.string.confirm_bt_audio), dialogMessage());
        // The right-hand button is the one that confirms, as the asserts after it show.
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_right).performClick();
        idle(1);
        assertTrue(SpMap.Device.isAllowBtBind());
        assertEquals(BluetoothDevice.BOND_BONDED, watch.device.getBondState());
    }

    @Test
    public void aPlayPauseJustBeforeTheSyncEndsLeavesTheMusicStateFollowed() throws Exception {
        // A play/pause that arrives while the sync is finishing must not stop the music state from
        // being followed: after the sync, active music must still reach the watch as 1.
        StandInWatch watch = start(new StandInWatch(MAC), 0);
        Handler main = new Handler(Looper.getMainLooper());
        // play/pause from the watch as the last sync task reports
        ObjObserver.ObjListener lastTask = (type, obj) -> {
            // PROGRESS_SYNC with 1f marks the last task. The event is posted to the main looper
            // rather than sent inside the observer call, so it arrives after that report.
            if (type == PROGRESS_SYNC && Float.valueOf(1f).equals(obj)) main.post(() -> watch.sendEvent(MUSIC_CONTROL, 2));
        };
        ObjObserver.getInstance().register(lastTask);
        syncEvents.clear();
        BleHelper.getInstance().startSyncAllData();
        awaitSyncEnd();
        // The extra listener is removed before idling on, so no later progress report sends
        // another play/pause.
        ObjObserver.getInstance().unRegister(lastTask);
        idle(10);
        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(true);
        idle(6);
        assertArrayEquals(new byte[]{1}, watch.settings.get("MUSIC_CONTROL"));
    }

    private static String dialogMessage() {
        // Reads the message view of the most recent dialog, using the common layout's ids.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_message)).getText().toString();
    }

    @Test
    public void savedQuickRepliesAreKeptAndSyncedToTheWatch() throws Exception {
        AutoSmsBean busy = new AutoSmsBean();
        busy.content = "Driving";
        // The reply is saved before start, so the first sync carries it to the watch; the store
        // must still hold it afterwards.
        SharedPrefereceAutoSms.save(Collections.singletonList(busy));
        StandInWatch watch = start(new StandInWatch(MAC), 0);

        assertEquals(Collections.singletonList("Driving"), watch.quickReplies);
        assertEquals("Driving", SharedPrefereceAutoSms.read().get(0).content);
    }

    @Test
    public void watchControlsWaitForTheSyncAndFindPhoneInTheBackgroundNotifies() throws Exception {
        StandInWatch watch = start(new StandInWatch(MAC), 0);
        // Reports the app's own process as cached, so the app sees itself as in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        syncEvents.clear();
        // A find-phone sent while a sync runs gives no notification. A second one after the sync
        // has ended gives a notification with the find-phone text.
        BleHelper.getInstance().startSyncAllData();
        watch.sendEvent(FIND_PHONE, 1);
        idle(1);
        assertNull(shadowOf(notifications).getNotification(NotifyUtils.notifyIdFind));
        awaitSyncEnd();
        watch.sendEvent(FIND_PHONE, 1);
        idle(1);
        Notification notification = shadowOf(notifications).getNotification(NotifyUtils.notifyIdFind);
        assertEquals(app.getString(R.string.device_is_find_phone), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void phoneNotificationsCallsAndSmsReachTheWatch() throws Exception {
        StandInWatch watch = start(new StandInWatch(MAC), 0);

        // Builds the notification listener and calls onNotificationPosted directly with a chat
        // notification from another package.
        NpNotificationService service = Robolectric.buildService(NpNotificationService.class).create().get();
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("Lunch?").build();
        service.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0));
        // The ringing broadcast carries the caller's number in the incoming-number extra.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        // an SMS "How are you?" from +31641600986, as the radio delivers it
        byte[] pdu = BtDataUtil.hexStr2Byte("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        // The 3gpp PDU goes in the same "pdus" and "format" extras that the system's SMS broadcast
        // uses.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        idle(1);

        // Each pushed message is recorded as the type's ordinal, a colon and its fields. The SMS
        // joins number and body with a full-width colon.
        assertEquals(Arrays.asList(WristbandMessageType.MsgTypeWhatsApp.ordinal() + ":Ann:Lunch?", WristbandMessageType.MsgTypeCall.ordinal() + ":10086",
                WristbandMessageType.MsgTypeSMS.ordinal() + ":+31641600986：How are you?"), watch.messages);
    }

    @Test
    public void switchesRemindListAndSyncDecideWhatIsPushed() throws Exception {
        StandInWatch watch = start(new StandInWatch(MAC), 0);
        // Turns off the chat-app switch and the call switch, and lists one other package for
        // reminding. updateRemind makes MsgPushHelper read these stores before the messages come
        // in.
        MsgPushBean switches = new MsgPushBean();
        switches.boolEnableWhatsApp = false;
        switches.boolEnableCall = false;
        SharedPrefereceMessageHrLightScreen.save(switches);
        SpMap.setOtherAppRemind(Collections.singleton("org.example.mail"));
        MsgPushHelper push = MsgPushHelper.getMsgPushHelper();
        push.updateRemind();

        // Of these five messages only the listed package's one may pass. The switched-off chat
        // app, the switched-off call, the unlisted package and the app's own package are all
        // dropped.
        push.onAppMsgReceive("com.whatsapp", "Ann", "Lunch?");
        push.onPhoneInComing(null, "10086", 0);
        push.onAppMsgReceive("org.example.chat", "Bob", "Hi");
        push.onAppMsgReceive("com.app.cy.mtkwatch", "Own", "notice");
        push.onAppMsgReceive("org.example.mail", "Cy", "Invoice");
        syncEvents.clear();
        BleHelper.getInstance().startSyncAllData();
        // A message that arrives while a sync runs is not pushed, so only the first message from
        // that package reaches the watch.
        push.onAppMsgReceive("org.example.mail", "Cy", "Reminder");
        awaitSyncEnd();
        assertEquals(Collections.singletonList(WristbandMessageType.MsgTypeOther.ordinal() + ":Cy:Invoice"), watch.messages);
    }

    @Test
    public void keepAliveFollowsTheLinkAndStopsWhenUnbound() throws Exception {
        StandInWatch watch = start(new StandInWatch(MAC), 0);
        // The first two services started at start-up are taken in order, KeepService then
        // BgCoreService, as the builds below use them.
        Intent keep = shadowOf(app).getNextStartedService();
        Intent core = shadowOf(app).getNextStartedService();

        // KeepService must go to the foreground with NotifyUtils.notifyId.
        assertEquals(NotifyUtils.notifyId, shadowOf(Robolectric.buildService(KeepService.class, keep).create().get()).getLastForegroundNotificationId());
        BgCoreService service = Robolectric.buildService(BgCoreService.class, core).create().startCommand(0, 1).get();
        // BgCoreService's foreground text follows the link: the connected string plus the device
        // name, then not_connected once the watch is out of range and the link drops.
        assertEquals(app.getString(R.string.connected) + " " + watch.device.getName(), foregroundText(service));
        watch.setInRange(false);
        watch.dropLink();
        idle(5);
        assertEquals(app.getString(R.string.not_connected), foregroundText(service));

        // An empty stored MAC reads as unbound. Resuming MainActivity then stops both services,
        // KeepService first.
        SpMap.Device.setMac("");
        controller.pause().resume();
        assertEquals(KeepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(BgCoreService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static String foregroundText(Service service) {
        // Reads the text of the service's last foreground notification.
        return shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
