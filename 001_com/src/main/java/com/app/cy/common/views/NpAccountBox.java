/*
 * Builds the account field in code from a "+86" area label and a single-line input. inputPhone
 * with showArea, or inputEmail with hideArea, switches the field between phone and e-mail entry;
 * getInputText returns the trimmed entry, which verify86PhoneLength checks for a phone number.
 */
package com.app.cy.common.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The account field: a phone number (with its "+86" area shown) or an e-mail address.
 */
public class NpAccountBox extends LinearLayout {

    private final TextView tvArea;

    private final EditText etInput;

    public NpAccountBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvArea = new TextView(context);
        tvArea.setText("+86");
        addView(tvArea);
        etInput = new EditText(context);
        etInput.setSingleLine();
        // Width 0 with weight 1 lets the input fill whatever width the area label leaves.
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getInputText() {
        return etInput.getText().toString().trim();
    }

    /**
     * A mainland phone number has 11 digits.
     */
    public boolean verify86PhoneLength() {
        // The trimmed text must be exactly 11 digits: "12345678901" passes, while 10 digits or a
        // "+86" prefix fail.
        return getInputText().matches("\\d{11}");
    }

    public void showArea() {
        tvArea.setVisibility(VISIBLE);
    }

    public void hideArea() {
        // GONE frees the label's width, so the weighted input stretches across the whole row.
        tvArea.setVisibility(GONE);
    }

    public void setHint(int resId) {
        etInput.setHint(resId);
    }

    public void inputPhone() {
        etInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void inputEmail() {
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
