/*
 * Wraps the SecVerify one-tap phone login SDK in static methods. init runs MobSDK.init, submits
 * privacy consent, turns on debug mode, clears both page UI settings and starts a
 * pre-verification. pageLogin or pageBind chooses the adapter that draws the page before login
 * opens it. Pre-verification success sets the shared preLoginSuccess flag, and every verify
 * outcome is logged and forwarded to an optional caller callback.
 */
package com.app.cy.common.debug.logins;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

import sdk.cy.part_extra.log.CYLog;

class MobOneKey {


    /**
     * Only the two preLogin success paths write this, always to true; nothing here clears it, so
     * after one success it stays true.
     */
    public static boolean preLoginSuccess;
    /**
     * The pre-verification at the end reports through a callback, so preLoginSuccess may still be
     * false when init returns.
     */
    public static void init(Context context) {
        MobSDK.init(context);

// 隐私合规
        MobSDK.submitPolicyGrantResult(true);
// 开启调试模式
        SecVerify.setDebugMode(true);
// 配置本机号码校验授权页面
        SecVerify.setUiSettings(null);
// 配置横屏授权页面
        SecVerify.setLandUiSettings(null);

        //预登陆
        preLogin();
    }

    /**
     * Sets the adapter class SecVerify uses to build the next authorization page; call it before
     * login.
     */
    public static void pageLogin() {
        SecVerify.setAdapterClass(MobUICommonLogin.class);
    }

    public static void pageBind() {
        SecVerify.setAdapterClass(MobUICommonBind.class);
    }

    public static void preLogin(){
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                CYLog.log("onComplete ===>");
                preLoginSuccess = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                // A failure only logs the code and message; preLoginSuccess keeps its previous
                // value.
                e.printStackTrace();
                int code = e.getCode();
                CYLog.log("onFailure ===> code = " + code + "///" + e.getMessage());
                CYLog.log("onFailure ===> code = " + code + "///" + e.getLocalizedMessage());
            }
        });
    }

    public static void preLogin(final PreVerifyCallback callback) {
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                CYLog.log("onComplete ===>");
                // The flag is set before the caller is notified, so a callback that reads
                // preLoginSuccess sees true; a null callback makes this behave like preLogin().
                preLoginSuccess = true;
                if (callback != null) {
                    callback.onComplete(data);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                e.printStackTrace();
                int code = e.getCode();
                CYLog.log("onFailure ===> code = " + code + "///" + e.getMessage());
                CYLog.log("onFailure ===> code = " + code + "///" + e.getLocalizedMessage());

                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Other-login, cancel, completion and failure are logged and passed on to verifyCallback.
     */
    public static void login(final VerifyCallback verifyCallback) {
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                CYLog.log("onOtherLogin = ");
                if (verifyCallback != null) {
                    verifyCallback.onOtherLogin();
                }
            }

            @Override
            public void onUserCanceled() {
                CYLog.log("onUserCanceled = ");
                if (verifyCallback != null) {
                    verifyCallback.onUserCanceled();
                }
            }

            @Override
            public void onComplete(VerifyResult data) {
                // Only the operator is logged in plain text; tokens are logged as present or null,
                // while the full result, tokens included, goes to verifyCallback.
                String operator = data.getOperator();
                CYLog.log("getOperator = " + operator);
                String token = data.getToken();
                // token values are credentials, only their presence is logged
                CYLog.log("getToken = " + (token != null ? "***" : null));

                String opToken = data.getOpToken();
                CYLog.log("getOpToken = " + (opToken != null ? "***" : null));

                if (verifyCallback != null) {
                    verifyCallback.onComplete(data);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                CYLog.log("onFailure = " + e.getLocalizedMessage());
                if (verifyCallback != null) {
                    verifyCallback.onFailure(e);
                }
            }
        });
    }

}
