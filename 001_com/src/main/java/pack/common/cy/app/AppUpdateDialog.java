/*
 * Turns ConfirmDialog into the app update prompt, filled in onCreate from AppUpdateHelper's
 * appUpgInfo. That field therefore has to be set before the dialog is first shown.
 */
package pack.common.cy.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;

/**
 * Offers the update in {@link AppUpdateHelper}: its version and notes, "update" and, unless the
 * update is forced, "cancel". "Update" leaves the dialog open; the callback closes it.
 */
public class AppUpdateDialog extends ConfirmDialog {

    public interface OnAppUpgCallback {
        void onSure(AppUpgInfo appUpgInfo);

        void onCancel();
    }

    private OnAppUpgCallback onAppUpgCallback;

    public AppUpdateDialog(Activity activity) {
        super(activity);
    }

    public void setOnAppUpgCallback(OnAppUpgCallback onAppUpgCallback) {
        this.onAppUpgCallback = onAppUpgCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUpgInfo info = AppUpdateHelper.getInstance().appUpgInfo;
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getContext().getString(R.string.new_version) + info.version);
        tvMessage.setText(info.content);
        btnRight.setText(R.string.label_ota_start);
        // Replaces ConfirmDialog's right-button listener, so neither dismiss() nor the base onSure
        // runs.
        btnRight.setOnClickListener(v -> {
            if (onAppUpgCallback != null) {
                onAppUpgCallback.onSure(info);
            }
        });
        // A forced update can't be closed with back or an outside touch, and it has no left
        // button.
        setCancelable(!info.upFlag);
        btnLeft.setVisibility(info.upFlag ? View.GONE : View.VISIBLE);
    }

    /**
     * The left button calls this after closing the dialog. It goes to OnAppUpgCallback instead of
     * the base OnConfirmCallback.
     */
    @Override
    protected void onCancel() {
        if (onAppUpgCallback != null) {
            onAppUpgCallback.onCancel();
        }
    }
}
