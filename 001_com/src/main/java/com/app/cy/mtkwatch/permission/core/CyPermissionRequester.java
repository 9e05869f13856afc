/*
 * Each call of a static entry point runs one flow. request answers at once when every permission
 * is held. Otherwise it shows the confirm dialog, and its sure button files the callback under a
 * fresh request code. onRequestPermissionsResult later looks that code up, removes it and reports
 * whether all results were granted. setPermissionInfo must come before any request, as request
 * reads its permissions and message.
 */
package com.app.cy.mtkwatch.permission.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;

import java.util.HashMap;
import java.util.Map;

import pack.common.cy.dialog.ConfirmDialog;

/**
 * Asks for the runtime permissions of its {@link CyPermissionInfo}. Granted ones answer at once;
 * otherwise the message is shown and, once confirmed, the system is asked through the Activity or
 * Fragment, whose onRequestPermissionsResult hands the answer to {@link #onRequestPermissionsResult}.
 * Each screen keeps one requester.
 */
public class CyPermissionRequester {

    /**
     * Codes are handed out from here upward, so the first confirmed request gets 0x4300 and the
     * next 0x4301.
     */
    private static final int FIRST_REQUEST_CODE = 0x4300;

    /**
     * Callbacks waiting on the system, by request code; an entry lives from the dialog's confirm
     * until its result arrives.
     */
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();

    private int nextRequestCode = FIRST_REQUEST_CODE;

    private CyPermissionInfo permissionInfo;

    public void setPermissionInfo(CyPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public static void requestPermission(CyPermissionRequester requester, Activity activity, PermissionCallback callback) {
        requester.request(activity, null, callback);
    }

    public static void requestPermission(CyPermissionRequester requester, Fragment fragment, PermissionCallback callback) {
        // requireActivity throws if the Fragment is not attached. The Fragment's own
        // requestPermissions sends the answer to the Fragment's onRequestPermissionsResult.
        requester.request(fragment.requireActivity(), fragment, callback);
    }

    private void request(Activity activity, Fragment fragment, PermissionCallback callback) {
        String[] permissions = permissionInfo.permissions;
        if (CyPermissionUtils.hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onGetPermissionResult(true);
            }
            return;
        }
        new ConfirmDialog(activity) {
            @Override
            protected void onSure() {
                // The code is taken only on confirm, so a cancelled dialog uses none and leaves
                // nothing pending.
                int requestCode = nextRequestCode++;
                pending.put(requestCode, callback);
                if (fragment != null) {
                    fragment.requestPermissions(permissions, requestCode);
                } else {
                    activity.requestPermissions(permissions, requestCode);
                }
            }

            @Override
            protected void onCancel() {
                if (callback != null) {
                    callback.onDisagree();
                }
            }
        }.message(permissionInfo.message);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Codes this requester never handed out, or has already answered, are ignored. remove
        // below makes a second result for the same code fall here.
        if (!pending.containsKey(requestCode)) {
            return;
        }
        PermissionCallback callback = pending.remove(requestCode);
        // An empty result array counts as denied. Otherwise one denial makes it false, e.g.
        // {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (callback != null) {
            callback.onGetPermissionResult(granted);
        }
    }
}
