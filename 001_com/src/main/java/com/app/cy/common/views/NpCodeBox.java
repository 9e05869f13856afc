/*
 * Builds the verification code field from a numeric input and a send-code text that acts as its
 * button. sendCode installs a click listener that asks the VerifyCallback and starts the countdown
 * only when it returns true. showSending, startCounter and showNormal switch the button between
 * its sending, counting and ready states; the running timer is kept in counter so showNormal can
 * stop it.
 */
package com.app.cy.common.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cy.mtkwatch.R;

/**
 * The verification code field with its "send code" button, which counts down a minute after a
 * code was sent.
 */
public class NpCodeBox extends LinearLayout {

    public interface VerifyCallback {
        /** true when the code may be sent now */
        boolean verify(NpCodeBox codeBox);
    }

    public final TextView tvSendCode;

    private final EditText etInput;

    private CountDownTimer counter;

    public NpCodeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        etInput = new EditText(context);
        etInput.setSingleLine();
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvSendCode = new TextView(context);
        tvSendCode.setPadding(16, 0, 16, 0);
        addView(tvSendCode);
        // Starts in the ready state: enabled and labelled with send_code.
        showNormal();
    }

    /**
     * "Send code" starts the count down when the callback allows it.
     */
    public void sendCode(VerifyCallback verifyCallback) {
        tvSendCode.setOnClickListener(v -> {
            if (verifyCallback.verify(this)) {
                startCounter();
            }
        });
    }

    public void showSending() {
        tvSendCode.setEnabled(false);
        tvSendCode.setText(R.string.sending_code);
    }

    public void startCounter() {
        tvSendCode.setEnabled(false);
        // Counts down 60 seconds with a tick each second; the text stays disabled until onFinish
        // or an earlier showNormal.
        counter = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59999 ms left shows "59 s".
                tvSendCode.setText((millisUntilFinished / 1000) + " s");
            }

            @Override
            public void onFinish() {
                showNormal();
            }
        }.start();
    }

    public void showNormal() {
        // Cancelling first keeps a running timer from later overwriting the label with ticks once
        // the button is ready again.
        if (counter != null) {
            counter.cancel();
        }
        tvSendCode.setEnabled(true);
        tvSendCode.setText(R.string.send_code);
    }

    public String getInputText() {
        return etInput.getText().toString().trim();
    }

    public void setHint(int resId) {
        etInput.setHint(resId);
    }
}
