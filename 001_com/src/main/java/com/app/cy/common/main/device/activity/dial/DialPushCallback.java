/*
 * Wraps a BaseActivity and posts each push event to its UI thread. Progress rewrites the loading
 * dialog's message, and success or failure closes the dialog and shows a result.
 */
package com.app.cy.common.main.device.activity.dial;

import com.app.cy.common.base.BaseActivity;
import com.app.cy.mtkwatch.R;

import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;

/**
 * A dial push shown on its screen: the share sent in the loading dialog, then the result.
 */
public class DialPushCallback implements WristbandDialOrWallPushCallback {

    private final BaseActivity screen;

    public DialPushCallback(BaseActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onProgress(float progress, int sent, int total) {
        // progress is scaled by 100 and cut to an int, so 0.456 shows as 45.
        screen.runOnUiThread(() -> screen.msgLoadingDialog.message(screen.getString(R.string.dial_pushing, (int) (progress * 100))));
    }

    @Override
    public void onSuccess() {
        screen.runOnUiThread(() -> {
            screen.cancelLoading();
            screen.showSuccess(R.string.dial_push_success);
        });
    }

    @Override
    public void onFailure(int errorCode, int opsType) {
        screen.runOnUiThread(() -> {
            screen.cancelLoading();
            screen.showWarn(R.string.dial_push_failure);
        });
    }
}
