// Stand-in for MobTech's one-key login: signs in with this phone's own number, on a plain sign-in page.
package com.mob.secverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.ui.component.LoginAdapter;
import com.mob.secverify.ui.component.OAuthPageActivity;

public class SecVerify {
    /** VerifyException codes */
    private static final int ERROR_NOT_READY = 1;
    private static final int ERROR_NO_PERMISSION = 2;
    private static final int ERROR_NO_NUMBER = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean debug;
    private static Class<? extends LoginAdapter> adapterClass = LoginAdapter.class;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** The page's look comes from the adapter here, so these settings (null: default) change nothing. */
    public static void setUiSettings(Object uiSettings) {
    }

    public static void setLandUiSettings(Object landUiSettings) {
    }

    /** The adapter that restyles the sign-in page. */
    public static void setAdapterClass(Class<? extends LoginAdapter> cls) {
        adapterClass = cls;
    }

    /** Checks that this phone can sign in: SDK set up, consent given, a SIM number readable. */
    public static void preVerify(PreVerifyCallback callback) {
        MAIN.post(() -> {
            try {
                readNumber();
                callback.onComplete(null);
            } catch (VerifyException e) {
                callback.onFailure(e);
            }
        });
    }

    /** Opens the sign-in page; its button hands the callback a VerifyResult for this phone. */
    public static void verify(VerifyCallback callback) {
        MAIN.post(() -> {
            try {
                String number = readNumber();
                Context context = MobSDK.getContext();
                String operator = context.getSystemService(TelephonyManager.class).getSimOperatorName();
                OAuthPageActivity.open(context, adapterClass, number, operator, callback);
            } catch (VerifyException e) {
                callback.onFailure(e);
            }
        });
    }

    public static void finishOAuthPage() {
        OAuthPageActivity.finishPage();
    }

    private static String readNumber() throws VerifyException {
        Context context = MobSDK.getContext();
        if (context == null || !MobSDK.isPolicyGranted()) {
            throw new VerifyException(ERROR_NOT_READY, "MobSDK.init and the policy grant must come first");
        }
        String number;
        try {
            number = context.getSystemService(TelephonyManager.class).getLine1Number();
        } catch (SecurityException e) {
            throw new VerifyException(ERROR_NO_PERMISSION, "no permission to read the phone number");
        }
        if (TextUtils.isEmpty(number)) {
            throw new VerifyException(ERROR_NO_NUMBER, "the SIM has no phone number");
        }
        if (debug) {
            Log.d("SecVerify", "number of this phone read");
        }
        return number;
    }
}
