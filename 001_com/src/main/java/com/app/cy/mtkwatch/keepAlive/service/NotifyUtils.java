/*
 * Builds and shows the app's notifications. One ongoing notification under notifyId is made the
 * foreground notification of a given Service. A separate ongoing find-phone alert is posted under
 * notifyIdFind. Every notification goes through createAppNotification, which on Android O and
 * later creates a low-importance channel named after the package, and links a tap to MainActivity.
 * close() cancels all of the app's notifications and drops the service out of the foreground, so
 * it also removes the find-phone alert. sendNotify calls it before posting, so each update
 * replaces the old notification instead of stacking.
 */
package com.app.cy.mtkwatch.keepAlive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.app.cy.common.MainApplication;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.keepAlive.utils.KeepLog;

import sdk.cy.part_sdk.enums.BtConnState;

/**
 * 1）前台通知栏的发送类
 */

public class NotifyUtils {
    /**
     * ID shared by the foreground notification that both sendNotify overloads post and close
     * cancels.
     */
    public static final int notifyId = 1536;
    /**
     * Kept apart from notifyId so the find-phone alert does not replace the foreground
     * notification.
     */
    public static final int notifyIdFind = 1792;
    public static void close(Service service) {
        try {
            NotificationManager localNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            localNotificationManager.cancel(notifyId);
            // cancelAll removes every notification this app has posted, including the find-phone
            // one, not only notifyId.
            localNotificationManager.cancelAll();
            // true also removes the notification tied to the foreground state. Any exception is
            // swallowed, so a failed close does not block the caller.
            service.stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendNotify(Service mService) {
        String unNotify = mService.getResources().getString(R.string.app_run_background);
        String appName = mService.getResources().getString(R.string.app_name_main);

        if (mService != null) {
            close(mService);
        }

        // This version posts an empty title with the app name as the text.
        Notification notification = createAppNotification(mService, "", appName);
        notification.iconLevel = 1;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager nm = null;
        nm = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        // startForeground both shows the notification and marks the service as foreground. This is
        // what satisfies a start made with startForegroundService.
        mService.startForeground(notifyId, notification);
    }


    public static void sendNotifyFindPhone() {
        // Uses the application context instead of a Service, so the alert can be posted without
        // any running service and is shown with notify, not startForeground.
        Context mService = MainApplication.getMainApplication();
        String content = mService.getResources().getString(R.string.device_is_find_phone);
        String appName = mService.getResources().getString(R.string.app_name_main);
        Notification notification = createAppNotification(mService, appName, content);
        notification.iconLevel = 1;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager nm = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notifyIdFind, notification);
    }

    public static void sendNotify(Service mService, BtConnState connState) {
        NotifyUtils.close(mService);

        String appName = mService.getResources().getString(R.string.app_name_main);
        String macAddress = SpMap.Device.getMac();
        String deviceName = SpMap.Device.getName();
        // A stored MAC address counts as a bound watch. With none, the unbound hint is shown
        // whatever the connection state.
        boolean isUnConnected = TextUtils.isEmpty(macAddress);
        String content = "";
        if (isUnConnected){
            content+= mService.getResources().getString(R.string.unconnect_device_hint_text);
        }else {
            // With a bound watch, CONNECTED shows the connected text plus the stored device name.
            // For a watch named Band, that gives the connected text, a space, then Band.
            // CONNECTING has its own text, and every other state falls through to not-connected.
            if (connState == BtConnState.CONNECTED){
                content+= mService.getResources().getString(R.string.connected)+" "+deviceName;
            }else if (connState == BtConnState.CONNECTING){
                content+= mService.getResources().getString(R.string.connecting);
            }else {
                content+= mService.getResources().getString(R.string.not_connected);
            }
        }


        Notification notification = createAppNotification(mService, appName, content);
        // Assigning the flag replaces any flags the builder set, which leaves ongoing as the only
        // flag.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        if (mService != null) {
            mService.startForeground(notifyId, notification);
        }
    }
    static Notification createAppNotification(Context context, String title, String content) {
        NotificationCompat.Builder builder;
        String mPackageName = context.getPackageName();
        // Dots are replaced so the package name can be used in the channel ID. Every notification
        // of the app shares this one channel.
        mPackageName = mPackageName.replace(".", "_");
        KeepLog.e("tag", mPackageName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String idName = "cy_channel_id_" + mPackageName;
            String channelName = "cy_channel_id_" + mPackageName;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every call. Creating a channel whose ID already exists does not add a second
            // one. Low importance keeps the notification silent, and VISIBILITY_SECRET hides it on
            // the lock screen.
            NotificationChannel mChannel = new NotificationChannel(idName, channelName, NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(false);// 设置闪光灯
            mChannel.setShowBadge(false);// 设置角标
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);// 设置锁屏通知等级
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, idName);
        }else {
            builder = new NotificationCompat.Builder(context);
        }

        builder.setShowWhen(false);//不需要时间戳
        builder.setSmallIcon(R.mipmap.ic_launcher);


        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag on a PendingIntent, so
        // FLAG_MUTABLE is passed there. Older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // Request code 0 with the same target intent means every notification built here
            // shares one PendingIntent to MainActivity.
            pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class), PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return builder
                .setContentText(content)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .build();
    }
}
