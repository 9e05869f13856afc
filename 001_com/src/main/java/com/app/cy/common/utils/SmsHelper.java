package com.app.cy.common.utils;

import android.content.Context;
import android.telephony.SmsManager;

import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;

import java.util.List;

/**
 * Quick replies from the watch to the last incoming call or SMS.
 */
public class SmsHelper {

    /** number of the last incoming call or SMS, set by the message push */
    public static String phoneNumber;

    /**
     * Sends the quick reply at replyIndex of the stored list to number.
     */
    public static void sendSms(Context context, String number, int replyIndex) {
        List<AutoSmsBean> replies = SharedPrefereceAutoSms.read();
        if (replies == null || replyIndex < 0 || replyIndex >= replies.size()) {
            return;
        }
        SmsManager.getDefault().sendTextMessage(number, null, replies.get(replyIndex).content, null, null);
    }
}
