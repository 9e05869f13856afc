/*
 * Starts and stops the app's two background services, KeepService and BgCoreService, through a
 * shared instance. startKeep launches both. From Android O on, they start as foreground services,
 * which requires each service to call startForeground soon after it starts. BgCoreService does
 * this through NotifyUtils. closeNotifyService stops both. Any exception during start or stop is
 * logged and swallowed, so callers never see a failure.
 */
package com.app.cy.mtkwatch.keepAlive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.cy.mtkwatch.keepAlive.service.BgCoreService;
import com.app.cy.mtkwatch.keepAlive.service.KeepService;
import com.app.cy.mtkwatch.keepAlive.utils.KeepLog;

/**
 * 系统保活管理类。
 */


public class KeepHelper{
    private static KeepHelper instance = new KeepHelper();


    private KeepHelper() {}

    public static KeepHelper getInstance() {
        return instance;
    }

    public void startKeep(Context context) {
        startWithCN(context);
    }


    private void startWithCN(Context context) {
        try {
            KeepLog.e("startKeep", "startKeep");
            Intent intent = new Intent(context, KeepService.class);
            // From Android O on, a background app may not use plain startService, so the
            // foreground variant is chosen there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, BgCoreService.class));
            } else {
                context.startService(new Intent(context, BgCoreService.class));
            }
        } catch (Exception e) {
            KeepLog.e("startKeep", "startKeep异常");
            e.printStackTrace();
        }
    }


    public void closeNotifyService(Context context){
        closeKeep(context);
    }

    /**
     * stopService on a service that isn't running raises no error, so calling this twice does no
     * harm.
     */
    private void closeKeep(Context context) {
        try {
            KeepLog.e("closeKeep", "closeKeep");
            context.stopService(new Intent(context, KeepService.class));
            context.stopService(new Intent(context, BgCoreService.class));
        } catch (Exception e) {
            KeepLog.e("closeKeep", "closeKeep 异常");
            e.printStackTrace();
        }
    }


    /**
     * Like startWithCN but launches only BgCoreService, leaving KeepService alone.
     */
    private void startWithEN(Context context) {
        try {
            KeepLog.e("startKeep", "startKeep");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, BgCoreService.class));
            } else {
                context.startService(new Intent(context, BgCoreService.class));
            }
        } catch (Exception e) {
            KeepLog.e("startKeep", "startKeep异常");
            e.printStackTrace();
        }
    }
}
