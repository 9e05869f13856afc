// Stand-in for the one-key login SDK's page adapter: the app's subclass restyles the sign-in page.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAdapter {
    private OAuthPageActivity page;

    void attach(OAuthPageActivity page) {
        this.page = page;
    }

    /** The page's views exist; called from the page's onCreate. */
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return page;
    }

    /** The whole page (a vertical LinearLayout): title, then body. */
    public View getContainerView() {
        return page.container;
    }

    public RelativeLayout getTitlelayout() {
        return page.titleLayout;
    }

    public ViewGroup getBodyView() {
        return page.body;
    }

    /** The masked number of this phone. */
    public TextView getSecurityPhoneText() {
        return page.phoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return page.agreement;
    }

    /** Signs in when the agreement is ticked. */
    public Button getLoginBtn() {
        return page.loginButton;
    }

    public String getOperatorName() {
        return page.operator;
    }
}
