package com.app.cy.common.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.main.device.activity.MessagePushActivity;
import com.app.cy.common.main.device.activity.UnitSetActivity;
import com.app.cy.common.main.device.activity.autoReplySms.ReplySmsSetActivity;
import com.app.cy.common.main.device.activity.moreapp.MoreAppRemindActivity;
import com.app.cy.common.sp.SharedPrefereceTempSwitch;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import host.PhoneContacts;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import standin.ble.StandInWatch;

/**
 * F10 unit settings, F11 the other apps' reminders and the SMS quick replies, reached from the
 * device page.
 */
public class SettingsScreensTest extends PhoneTestBase {

    /** Opens the picker of the row and picks the item at position. */
    static void pick(Activity screen, int row, int position) {
        // The row's tap shows a list dialog, and the latest dialog is taken to be that picker, so
        // nothing else may open a dialog in between. The idle afterwards lets the choice's command
        // and save run on the main looper.
        screen.findViewById(row).performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.dialog_list);
        shadowOf(items).performItemClick(position);
        idle(300);
    }

    @Test
    public void unitsGoToTheWatchAndAreKept() throws Exception {
        StandInWatch watch = new StandInWatch(MAC);
        start(watch, "CY Watch", 0);
        Activity units = open(R.id.rl_item_unit_set, UnitSetActivity.class).get();
        pick(units, R.id.item_unit_temp, 1);
        // Position 1 of the temperature picker is Fahrenheit, as the label check below shows. It
        // lands as 1 in slot 1 of the watch's WEATHER_SWITCH setting and clears the Celsius flag
        // in preferences.
        assertEquals(1, watch.settings.get("WEATHER_SWITCH")[1]);
        assertFalse(SharedPrefereceTempSwitch.read().isUnitC());
        assertEquals(units.getString(pack.common.cy.R.string.temp_f), ((TextView) units.findViewById(R.id.tv_unit_temp)).getText().toString());
        // Time and distance share the TIME_UNIT_USER setting: time in slot 0, distance in slot 1.
        // After position 1 of the distance picker, the test expects 0 in slot 1, and the earlier
        // time choice must still read 1.
        pick(units, R.id.item_unit_time, 1);
        assertEquals(1, watch.settings.get("TIME_UNIT_USER")[0]);
        pick(units, R.id.item_unit_distance, 1);
        assertEquals(0, watch.settings.get("TIME_UNIT_USER")[1]);
        assertEquals(1, watch.settings.get("TIME_UNIT_USER")[0]);
    }

    @Test
    public void anotherAppChosenForRemindersReachesTheWatch() throws Exception {
        // A single launcher activity is registered with the package manager, so the other-apps
        // list has exactly one entry to show. This happens before that screen is opened.
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        notes.activityInfo.name = "org.example.notes.Main";
        notes.nonLocalizedLabel = "Notes";
        StandInWatch watch = new StandInWatch(MAC);
        start(watch, "CY Watch", 0);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), notes);
        Activity push = open(pack.common.cy.R.id.rl_item_msg_push, MessagePushActivity.class).get();
        android.view.ViewGroup rows = push.findViewById(R.id.llRows);
        // The last row of the push screen is the one that leads to the other-apps list.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent intent = shadowOf(push).getNextStartedActivity();
        Activity more = Robolectric.buildActivity(MoreAppRemindActivity.class, intent).setup().get();
        // The list fills asynchronously, so the looper is pumped until the one registered app
        // appears as a row.
        waitFor(() -> ((RecyclerView) more.findViewById(R.id.rvMoreApp)).getChildCount() == 1, 5);
        Switch row = (Switch) ((RecyclerView) more.findViewById(R.id.rvMoreApp)).getChildAt(0);
        assertEquals("Notes", row.getText().toString());
        row.performClick();
        // Turning the switch on stores the package name in the app's set of other-app reminders.
        assertTrue(SpMap.getOtherAppRemind().contains("org.example.notes"));
        // A notification is fed straight to MsgPushHelper as if it came from that package. The
        // watch's newest message must then end with the notification body.
        MsgPushHelper.getMsgPushHelper().onAppMsgReceive("org.example.notes", "Shopping", "Milk");
        idle(1000);
        assertTrue(watch.messages.toString(), watch.messages.get(watch.messages.size() - 1).endsWith("Milk"));
    }

    /** Types text into the field and taps Save. */
    static void enter(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.etReply)).setText(text);
        // The text is set directly rather than typed, then Save is tapped. The idle lets both the
        // reply list and the watch catch up.
        screen.findViewById(R.id.btnSaveReply).performClick();
        idle(300);
    }

    @Test
    public void quickRepliesReachTheWatchAndItsReplyToACallingContactGoesOut() throws Exception {
        PhoneContacts.add("Ann", "+31612345678");
        StandInWatch watch = new StandInWatch(MAC);
        start(watch, "CY Watch", 0);
        Activity screen = open(pack.common.cy.R.id.rl_item_auto_reply_sms, ReplySmsSetActivity.class).get();
        ViewGroup rows = screen.findViewById(R.id.llReplies);
        enter(screen, "Busy");
        enter(screen, "Driving");
        enter(screen, "Later");
        // After Busy, Driving and Later, tapping row 1 selects Driving, and saving In a meeting
        // replaces it: Busy, In a meeting, Later. Selecting row 0 and deleting it then leaves In a
        // meeting, Later.
        rows.getChildAt(1).performClick();
        enter(screen, "In a meeting");
        rows.getChildAt(0).performClick();
        screen.findViewById(R.id.btnDeleteReply).performClick();
        idle(300);
        assertEquals(Arrays.asList("In a meeting", "Later"), watch.quickReplies);

        // A ringing broadcast carrying the contact's number comes first, so the app knows the
        // caller before the watch asks for an auto reply.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+31612345678"));
        idle(100);
        // The app must answer this watch event by texting Later to the calling number; Later sits
        // at index 1 of the reply list.
        watch.sendEvent(WristbandCommandEnum.AUTO_REPLY_SMS, 5, 1);
        idle(500);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+31612345678", sms.getDestinationAddress());
        assertEquals("Later", sms.getText());

        // Rows are deleted from the front until none remain, so removing every reply must also
        // empty the watch's list.
        while (rows.getChildCount() > 0) {
            rows.getChildAt(0).performClick();
            screen.findViewById(R.id.btnDeleteReply).performClick();
            idle(300);
        }
        assertTrue(watch.quickReplies.isEmpty());
    }
}
