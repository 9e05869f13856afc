/*
 * A single-line masked text field. verifyLength checks its trimmed text, and getMd5Pwd passes the
 * same trimmed text through the SDK's Utils.MD5 for sending.
 */
package com.app.cy.common.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import evroria.sdk.net.apply.v2.Utils;

/**
 * The password field; the password goes to the server as its MD5.
 */
public class NpPasswordBox extends EditText {

    public NpPasswordBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public String getInputText() {
        return getText().toString().trim();
    }

    public String getMd5Pwd() {
        return Utils.MD5(getInputText());
    }

    /**
     * 6 to 16 characters.
     */
    public boolean verifyLength() {
        // Only the trimmed text counts, so "  abcde " has length 5 and fails, while any 6 to 16
        // characters pass.
        int length = getInputText().length();
        return length >= 6 && length <= 16;
    }
}
