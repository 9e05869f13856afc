// Stand-in for npNotificationListener's registration: calls, SMS and notifications to one MsgCallback.
package npNotificationListener.nopointer.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class NpNotificationUtilHelper {
    private static final NpNotificationUtilHelper INSTANCE = new NpNotificationUtilHelper();
    private MsgCallback msgCallback;

    public static NpNotificationUtilHelper getInstance() {
        return INSTANCE;
    }

    public void setMsgReceiveCallback(MsgCallback callback) {
        this.msgCallback = callback;
    }

    public MsgCallback getMsgReceiveCallback() {
        return msgCallback;
    }

    /** Listens for incoming calls and/or SMS (needs READ_PHONE_STATE / RECEIVE_SMS). */
    public void registerPhoneOrSmsReceiver(Context context, boolean phone, boolean sms) {
        IntentFilter filter = new IntentFilter();
        if (phone) {
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        }
        if (sms) {
            filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        }
        Context app = context.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (msgCallback != null) {
                    dispatch(app, intent);
                }
            }
        }, filter);
    }

    private void dispatch(Context context, Intent intent) {
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            int code = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? 0
                    : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? 1 : 2;
            msgCallback.onPhoneInComing(contactName(context, number), number, code);
            return;
        }
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null || parts.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage part : parts) {
            body.append(part.getMessageBody());
        }
        String number = parts[0].getOriginatingAddress();
        msgCallback.onMessageReceive(contactName(context, number), number, body.toString());
    }

    /** The contact's name for number, or null (also without READ_CONTACTS). */
    private static String contactName(Context context, String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Asks the system to (re)bind NpNotificationService; the user grants notification access in settings. */
    public void startListeningForNotification(Context context) {
        try {
            NotificationListenerService.requestRebind(new ComponentName(context, NpNotificationService.class));
        } catch (RuntimeException e) {
            Log.w("NpNotification", "notification listener not bound: " + e);
        }
    }
}
