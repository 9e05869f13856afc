package com.app.cy.common.ble;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import sdk.cy.part_extra.log.CYLog;

/**
 * Phone call control for the watch.
 */
public class PhoneUtils {

    /**
     * Ends the ringing or ongoing call; needs ANSWER_PHONE_CALLS and Android 9.
     */
    public static void endCall(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } catch (Exception e) {
            CYLog.logAndSave("挂断电话失败 = " + e);
        }
    }
}
