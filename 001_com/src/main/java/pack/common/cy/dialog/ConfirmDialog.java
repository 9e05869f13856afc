/*
 * A two-button dialog whose views are looked up in onCreate, which runs on the first show(). The
 * methods that fill the dialog therefore call show() before they touch a view. Subclasses reuse
 * the layout and fields, hide buttons, or override onSure and onCancel to send the buttons
 * elsewhere.
 */
package pack.common.cy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import pack.common.cy.R;

/**
 * A message with a cancel (left) and a confirm (right) button. message(...) shows it; either
 * button closes it, then calls onCancel() or onSure(), which hand on to the callback.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * onSure must be given, while onCancel is optional and does nothing by default.
     */
    public abstract static class OnConfirmCallback {
        protected abstract void onSure();

        protected void onCancel() {
        }
    }

    private OnConfirmCallback onConfirmCallback;

    protected TextView tvTitle, tvMessage;

    protected Button btnLeft, btnRight;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        reSize();
        tvTitle = findViewById(R.id.dialog_title);
        tvMessage = findViewById(R.id.dialog_message);
        btnLeft = findViewById(R.id.dialog_left);
        btnRight = findViewById(R.id.dialog_right);
        // The dialog is already closed when the callback runs.
        btnLeft.setOnClickListener(v -> {
            dismiss();
            onCancel();
        });
        btnRight.setOnClickListener(v -> {
            dismiss();
            onSure();
        });
    }

    public ConfirmDialog message(int resId) {
        return message(getContext().getString(resId));
    }

    /**
     * Shows the dialog with this message.
     */
    public ConfirmDialog message(String message) {
        // show() comes first so that onCreate has set tvMessage. On a dialog that is already
        // showing, it only updates the text.
        show();
        tvMessage.setText(message);
        return this;
    }

    public ConfirmDialog leftText(int resId) {
        show();
        btnLeft.setText(resId);
        return this;
    }

    public ConfirmDialog setOnConfirmCallback(OnConfirmCallback onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
        return this;
    }

    /**
     * Without a callback, the button only closes the dialog.
     */
    protected void onSure() {
        if (onConfirmCallback != null) {
            onConfirmCallback.onSure();
        }
    }

    protected void onCancel() {
        if (onConfirmCallback != null) {
            onConfirmCallback.onCancel();
        }
    }
}
