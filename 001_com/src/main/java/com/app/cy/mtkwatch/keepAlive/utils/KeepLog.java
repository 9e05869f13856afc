package com.app.cy.mtkwatch.keepAlive.utils;

import android.util.Log;

/**
 * Log of the keep-alive services.
 */
public class KeepLog {

    public static void e(String tag, String msg) {
        Log.e("KeepLog", tag + " -> " + msg);
    }
}
