/*
 * Keeps login data in the default MMKV instance, one string key each for token, user id and phone.
 * isLogin is true only when the stored token is neither null nor empty. clear() writes null to the
 * token and phone keys and leaves the user id untouched.
 */
package com.app.cy.common.sp;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class AccountMap {

    private static final String KEY_USER_TOKEN = "userToken";

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccountToken());
    }

    public static String getAccountToken() {
        return MMKV.defaultMMKV().decodeString(KEY_USER_TOKEN, null);
    }

    public static void setAccountToken(String token) {
        MMKV.defaultMMKV().encode(KEY_USER_TOKEN, token);
    }

    public static void setUserId(String id) {
        MMKV.defaultMMKV().encode("userID", id);
    }

    public static String getUserId() {
        return MMKV.defaultMMKV().decodeString("userID", null);
    }


    public static void setUserPhone(String phone) {
        MMKV.defaultMMKV().encode("userPhone", phone);
    }

    public static String getUserPhone() {
        return MMKV.defaultMMKV().decodeString("userPhone", null);
    }

    public static void clear() {
        setAccountToken(null);
        setUserPhone(null);
    }

}
