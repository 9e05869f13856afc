/*
 * Gives callers outside this package a static facade over the package-private MobOneKey. Each
 * method forwards directly with no state of its own, and preLoginSuccess reads MobOneKey's shared
 * flag.
 */
package com.app.cy.common.debug.logins;

import android.content.Context;

import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.VerifyCallback;

public class OneKeyManager {
    public static void init(Context context) {
        MobOneKey.init(context);
    }

    public static boolean preLoginSuccess(){
        return MobOneKey.preLoginSuccess;
    }

    public static void preLogin(PreVerifyCallback preVerifyCallback) {
        MobOneKey.preLogin(preVerifyCallback);
    }

    public static void login(VerifyCallback verifyCallback) {
        MobOneKey.login(verifyCallback);
    }

    public static void pageLogin() {
        MobOneKey.pageLogin();
    }

    public static void pageBind() {
        MobOneKey.pageBind();
    }

}
