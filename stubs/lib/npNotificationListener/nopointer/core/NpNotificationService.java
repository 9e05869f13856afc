// Stand-in for npNotificationListener's listener service: hands posted notifications to the callback.
package npNotificationListener.nopointer.core;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class NpNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        MsgCallback callback = NpNotificationUtilHelper.getInstance().getMsgReceiveCallback();
        if (callback == null || sbn.isOngoing()) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        callback.onAppMsgReceive(sbn.getPackageName(), title == null ? "" : title.toString(),
                text == null ? "" : text.toString());
    }
}
