/*
 * Keeps an ongoing foreground notification in step with the watch's Bluetooth connection state.
 * The service registers itself as a BtManager connection callback, and each state change rebuilds
 * the notification through NotifyUtils.sendNotify. That call also puts the service in the
 * foreground, which a service started with startForegroundService needs. On task removal or
 * destroy, the notification is cleared, and destroy also drops the callback.
 */
package com.app.cy.mtkwatch.keepAlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

public class BgCoreService extends Service implements BtConnCallback {
    private static final String TAG = "BgCoreService";
    @Override
    public void onCreate() {
        super.onCreate();
        CYLog.logAndSave("更新通知栏的BgCoreService->onCreate()");
        // Clears any leftover notification before the first one is posted under this service.
        NotifyUtils.close(this);
        NotifyUtils.sendNotify(this, BtManager.getInstance().getBtConnState());
        BtManager.getInstance().registerConnCallback(this);
        // The state is pushed once by hand, since the callback only fires on later changes.
        onConnState(BtManager.getInstance().getBtConnState());
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CYLog.logAndSave("BgCoreService -> onStartCommand");
        onConnState(BtManager.getInstance().getBtConnState());
        // START_STICKY asks the system to recreate the service after killing it, and onCreate then
        // posts the notification again.
        return Service.START_STICKY;//被系统杀死后重新启动
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app out of recent tasks removes the notification, but the service keeps
        // running.
        NotifyUtils.close(this);
    }

    public void unRegister(){
        BtManager.getInstance().unRegisterConnCallback(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        CYLog.log("BgCoreService -> onDestroy");
        // The callback is removed first so no late state change posts a new notification after the
        // service is gone.
        unRegister();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(true);
        }
        NotifyUtils.close(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnState(BtConnState btConnState) {
        CYLog.logAndSave("更新通知栏的BgCoreService 连接状态有变化 = "+btConnState);
        NotifyUtils.sendNotify(this, btConnState);
    }

    @Override
    public void notSupport() {

    }
}
