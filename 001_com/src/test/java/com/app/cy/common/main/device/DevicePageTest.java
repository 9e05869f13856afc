/*
 * Drives the device page with a bound device of each type: a watch (0), a ring (1) and an ECG
 * patch (2), each handed to start with its name and type. Each test taps rows through the
 * PhoneTestBase helpers and checks both sides: what the page shows (texts, visible rows, dialogs,
 * the next started activity) and what the device got, through its received command list and its
 * settings map keyed by setting name. Other tests cover the find dialog closing while the dial
 * list is fetched again, every watch row opening its screen, and unbinding, which first offers to
 * retry a failed update before the device is forgotten.
 */
package com.app.cy.common.main.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.CameraActivity;
import com.app.cy.common.main.device.activity.LongSitActivity;
import com.app.cy.common.main.device.activity.MessagePushActivity;
import com.app.cy.common.main.device.activity.NotRemindActivity;
import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.main.device.activity.ReOTAActivity;
import com.app.cy.common.main.device.activity.UnitSetActivity;
import com.app.cy.common.main.device.activity.autoReplySms.ReplySmsSetActivity;
import com.app.cy.common.main.device.activity.cardHolder.CardHolderActivity;
import com.app.cy.common.main.device.activity.clock.ClockListActivity;
import com.app.cy.common.main.device.activity.contacts.ContactsActivity;
import com.app.cy.common.main.device.activity.dial.DialCenterActivity;
import com.app.cy.common.main.device.activity.dial.custom.CustomDialActiviy;
import com.app.cy.common.main.device.activity.drink.DrinkActivity;
import com.app.cy.common.main.device.activity.ecg.ServiceSupportActivity;
import com.app.cy.common.main.device.activity.game.GameListActivity;
import com.app.cy.common.main.device.activity.scan.AddBandWristbandActivity;
import com.app.cy.common.main.device.activity.scan.ScanQrCodeActivity;
import com.app.cy.common.main.device.activity.screenLive.ScreenLiveActivity;
import com.app.cy.common.main.device.activity.weather.WeatherSetActivity;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SharedPrefereceOtaFaiure;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.OTAFailureBean;
import com.github.iielse.switchbutton.SwitchView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import standin.ble.StandInEcgPatch;
import standin.ble.StandInGattDevice;
import standin.ble.StandInWatch;

/**
 * The device page as a user drives it, with a bound stand-in device: F1-F6 and F12.
 */
public class DevicePageTest extends PhoneTestBase {

    @Test
    public void watchStatusInfoDialsFirmwareAndCommands() throws Exception {
        StandInWatch watch = new StandInWatch(MAC);
        // start takes the device, the name it is shown under and the device type; 0 here is the
        // watch.
        start(watch, "CY Watch", 0);
        // F1, F2
        assertEquals(main.getString(pack.common.cy.R.string.connected), text(R.id.tv_device_state));
        assertEquals("80%", text(R.id.tv_device_battery));
        assertEquals("CY Watch", text(R.id.tv_device_name));
        assertTrue(shown(pack.common.cy.R.id.rl_item_contacts));
        assertTrue(shown(pack.common.cy.R.id.rl_item_card_holder));
        // A watch shows contacts and card holder but hides reboot and games, the reverse of what
        // the ring test expects.
        assertFalse(shown(pack.common.cy.R.id.rl_item_reboot));
        assertFalse(shown(pack.common.cy.R.id.ll_games_list));
        // F3: the server's dials and its newer firmware
        assertTrue(shown(R.id.dial_show_1));
        ImageView dial = view(R.id.dial_show_1);
        // The dial image arrives from the server later than the page itself, so the test polls
        // with waitFor until a drawable is set.
        waitFor(() -> dial.getDrawable() != null, 10);
        assertTrue(shown(R.id.iv_new_firmware));

        // F4
        click(pack.common.cy.R.id.rl_item_find_dev);
        assertTrue(watch.received.contains(WristbandCommandEnum.FIND_DEVICE));
        assertEquals(main.getString(pack.common.cy.R.string.find_device_show), dialogMessage());
        // 4200 ms is past the time the find dialog stays up; no message afterwards means it closed
        // by itself.
        idle(4200);
        assertEquals(null, dialogMessage());
        // the switches send what they show; the phone's language goes only when turned on
        SwitchView hr = view(pack.common.cy.R.id.sv_hr_timing_enable), wake = view(pack.common.cy.R.id.sv_hand_light_enable);
        click(pack.common.cy.R.id.sv_hr_timing_enable);
        // The expected byte is read from the switch after the click, so the check holds whichever
        // way the switch started: opened sends 1, closed 0.
        assertEquals(hr.isOpened() ? 1 : 0, watch.settings.get("TIMING_HR_SWITCH")[0]);
        click(pack.common.cy.R.id.sv_hand_light_enable);
        assertEquals(wake.isOpened() ? 1 : 0, watch.settings.get("BRIGHT_SCREEN")[0]);
        SwitchView lang = view(R.id.sv_sync_lang_enable);
        // Two clicks turn the switch both ways from any starting state; the DEVICE_LANG count
        // rises by one only on the click that leaves it opened.
        for (int i = 0; i < 2; i++) {
            int langs = count(watch, WristbandCommandEnum.DEVICE_LANG);
            click(R.id.sv_sync_lang_enable);
            assertEquals(lang.isOpened(), SpMap.isSyncSysLang());
            assertEquals(langs + (lang.isOpened() ? 1 : 0), count(watch, WristbandCommandEnum.DEVICE_LANG));
        }

        click(pack.common.cy.R.id.rl_item_camera);
        Intent camera = nextStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Opening the camera row sends DEVICE_CAMERA with the single byte 2 before the camera
        // screen is built.
        assertArrayEquals(new byte[]{2}, watch.settings.get("DEVICE_CAMERA"));
        // Built from the intent the page started, so the screen gets the same extras the app would
        // give it.
        Activity cameraScreen = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        watch.sendEvent(WristbandCommandEnum.DEVICE_CAMERA, 2);
        idle(500);
        // The watch's DEVICE_CAMERA event with value 2 is expected to take a picture, leaving
        // exactly one file in the pictures directory.
        assertEquals(1, cameraScreen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);

        click(R.id.rl_item_reset);
        // FACTORY_RESET is checked only after confirm answers the dialog.
        confirm();
        assertTrue(watch.received.contains(WristbandCommandEnum.FACTORY_RESET));

        // F1: Bluetooth off, then on: the watch connects and syncs again
        StandInGattDevice.setPhoneBluetooth(app, false);
        idle(500);
        assertTrue(shown(R.id.ll_bt_off));
        StandInGattDevice.setPhoneBluetooth(app, true);
        Set<String> progress = new HashSet<>();
        // Polls in 50 ms steps, at most 300 times (15 s), until some progress was seen and the
        // sync bar is gone again; the set keeps each progress text once.
        for (int t = 0; t < 300 && (progress.isEmpty() || shown(R.id.ll_sync_info)); t++) {
            idle(50);
            if (shown(R.id.ll_sync_info)) progress.add(text(R.id.tv_device_sync_progress));
        }
        // More than one distinct value and "100%" show the progress moved and finished instead of
        // jumping straight to the end.
        assertTrue(progress.toString(), progress.size() > 1 && progress.contains("100%"));
        assertEquals(main.getString(pack.common.cy.R.string.connected), text(R.id.tv_device_state));
    }

    @Test
    public void findDialogClosesThoughTheDialListArrivesMeanwhile() throws Exception {
        start(new StandInWatch(MAC), "CY Watch", 0);
        // The dial list must have arrived once before it is cleared, so the later fetch is the one
        // STOP_SYNC_ALL causes.
        waitFor(() -> RAMCache.getInstance().getDeviceNetAllDial() != null, 10);
        click(pack.common.cy.R.id.rl_item_find_dev);
        // a sync ends while the dialog shows: the page fetches the dial list again
        RAMCache.getInstance().setDeviceNetAllDial(null);
        ObjObserver.getInstance().notifyObj(ObjType.STOP_SYNC_ALL);
        // Sleeps for real between looper idles, up to 500 times of 20 ms, so work outside the main
        // looper has time to refill the cache.
        for (int t = 0; t < 500 && RAMCache.getInstance().getDeviceNetAllDial() == null; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The find dialog must survive the dial list arriving and still close after 4200 ms.
        assertEquals(main.getString(pack.common.cy.R.string.find_device_show), dialogMessage());
        idle(4200);
        assertEquals(null, dialogMessage());
    }

    @Test
    public void eachScreenOfTheWatchOpens() throws Exception {
        start(new StandInWatch(MAC), "CY Watch", 0);
        // Each pair ties one row, from the app's R or from pack.common.cy.R, to the activity its
        // tap is expected to start.
        opens(R.id.rl_item_not_remind, NotRemindActivity.class);
        opens(pack.common.cy.R.id.rl_item_msg_push, MessagePushActivity.class);
        opens(pack.common.cy.R.id.rl_item_contacts, ContactsActivity.class);
        opens(R.id.rl_item_longsit, LongSitActivity.class);
        opens(R.id.rl_item_drink, DrinkActivity.class);
        opens(R.id.ll_device_dial, DialCenterActivity.class);
        opens(pack.common.cy.R.id.rl_item_auto_reply_sms, ReplySmsSetActivity.class);
        opens(R.id.rl_item_weather_set, WeatherSetActivity.class);
        opens(R.id.rl_item_clock, ClockListActivity.class);
        opens(pack.common.cy.R.id.rl_item_card_holder, CardHolderActivity.class);
        opens(R.id.rl_item_customDial, CustomDialActiviy.class);
        opens(R.id.rl_item_unit_set, UnitSetActivity.class);
        opens(R.id.rl_item_screen_live, ScreenLiveActivity.class);
        opens(R.id.item_device_ota, OTAActivity.class);
        opens(R.id.btn_add_device_scan, ScanQrCodeActivity.class);
    }

    @Test
    public void ringRowsGamesRebootAndWearHand() throws Exception {
        StandInWatch ring = StandInWatch.ring(MAC);
        // Type 1 with a ring: reboot and games show while find device, dials and contacts are
        // hidden.
        start(ring, "CY Ring", 1);
        assertTrue(shown(pack.common.cy.R.id.rl_item_reboot));
        assertFalse(shown(pack.common.cy.R.id.rl_item_find_dev));
        assertFalse(shown(R.id.ll_dial_list));
        assertFalse(shown(pack.common.cy.R.id.rl_item_contacts));
        // F12: the game SDK's games
        assertTrue(shown(pack.common.cy.R.id.game_show_3));
        opens(pack.common.cy.R.id.ll_games_list, GameListActivity.class);

        click(pack.common.cy.R.id.rl_item_wear_habit);
        ListView hands = ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_list);
        // Item 1 of the hand list is expected to be stored as hand 1 and shown with that item's
        // label.
        shadowOf(hands).performItemClick(1);
        idle(300);
        assertEquals(1, SpMap.getUserUseHand());
        assertEquals(hands.getItemAtPosition(1), text(pack.common.cy.R.id.tv_wear_habit));
        // The hand goes to the ring inside BRIGHT_SCREEN: choosing item 1 gives the bytes {0, 2}.
        assertArrayEquals(new byte[]{0, 2}, ring.settings.get("BRIGHT_SCREEN"));

        click(pack.common.cy.R.id.rl_item_reboot);
        confirm();
        assertTrue(ring.received.contains(WristbandCommandEnum.REBOOT));
        // Right after the reboot command the page shows not connected.
        assertEquals(main.getString(pack.common.cy.R.string.not_connected), text(R.id.tv_device_state));
        // back, the ring syncs and keeps the hand
        idle(10000);
        assertEquals(main.getString(pack.common.cy.R.string.connected), text(R.id.tv_device_state));
        assertEquals(2, ring.settings.get("BRIGHT_SCREEN")[1]);
    }

    @Test
    public void ecgPatchRowsAndBloodSugarUnit() throws Exception {
        // Type 2 with the patch named WTK230: its battery shows 100% and the reset and base
        // function rows are hidden.
        start(new StandInEcgPatch(MAC), "WTK230", 2);
        assertEquals(main.getString(pack.common.cy.R.string.connected), text(R.id.tv_device_state));
        assertEquals("100%", text(R.id.tv_device_battery));
        assertFalse(shown(R.id.rl_item_reset));
        assertFalse(shown(R.id.ll_base_function));
        click(R.id.item_device_bs_unit);
        ListView units = ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_list);
        // Item 1 is expected to be stored as blood-sugar unit 1 in EcgMap and shown with that
        // item's label.
        shadowOf(units).performItemClick(1);
        idle(300);
        assertEquals(1, EcgMap.getEcgBsUnit());
        assertEquals(units.getItemAtPosition(1), text(R.id.tv_bs_unit));
        opens(R.id.item_device_ecg_service, ServiceSupportActivity.class);
    }

    @Test
    public void unbindAsksAboutAFailedUpdateThenForgetsTheDevice() throws Exception {
        StandInWatch watch = new StandInWatch(MAC);
        start(watch, "CY Watch", 0);
        // A saved OTAFailureBean makes the unbind flow ask about the failed update before it
        // unbinds.
        SharedPrefereceOtaFaiure.save(new OTAFailureBean());
        click(R.id.btn_unbind_device);
        confirm();
        // dialog_left on the update question leads to ReOTAActivity, and the device stays bound
        // with its MAC stored.
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_left).performClick();
        idle(300);
        assertEquals(ReOTAActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MAC, SpMap.Device.getMac());

        click(R.id.btn_unbind_device);
        confirm();
        // Confirming both dialogs this time goes on to unbind instead of retrying the update.
        confirm();
        idle(1000);
        // Unbinding sends REMOVE_BT_BOND, disconnects, clears the stored MAC but keeps it as the
        // last MAC, and drops the saved update failure.
        assertTrue(watch.received.contains(WristbandCommandEnum.REMOVE_BT_BOND));
        assertFalse(watch.isConnected());
        assertEquals(null, SpMap.Device.getMac());
        assertEquals(MAC, SpMap.getLastMac());
        assertEquals(null, SharedPrefereceOtaFaiure.read());
        assertTrue(shown(R.id.rl_not_device));
        // 15 s later the watch is still disconnected, so the last MAC alone does not bring a
        // reconnect.
        idle(15000);
        assertFalse(watch.isConnected());
        opens(pack.common.cy.R.id.btn_add_device, AddBandWristbandActivity.class);
    }
}
