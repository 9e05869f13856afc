package com.app.cy.mtkwatch.keepAlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.cy.mtkwatch.keepAlive.utils.KeepLog;

/**
 * Keeps the app's process in the foreground while a watch is bound; its notification is the app's
 * running notice (NotifyUtils.sendNotify), which BgCoreService then fills with the link state.
 */
public class KeepService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        KeepLog.e("KeepService", "onCreate");
        NotifyUtils.sendNotify(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new KeepAliveConnection.Stub() {
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeepLog.e("KeepService", "onDestroy");
        stopForeground(true);
    }
}
