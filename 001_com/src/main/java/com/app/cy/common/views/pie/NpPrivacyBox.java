package com.app.cy.common.views.pie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.app.cy.common.utils.PrivacyShowUtils;

/**
 * The "I have read and agree" box with the privacy policy and user agreement links (and, for the
 * one-key login, the operator's terms). Checked means agreed.
 */
public class NpPrivacyBox extends CheckBox {

    public NpPrivacyBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNormal() {
        PrivacyShowUtils.show(getContext(), this);
    }

    public void showWithOps(String title, String url) {
        PrivacyShowUtils.show(getContext(), this, title, url);
    }

    public boolean isAgree() {
        return isChecked();
    }
}
