/*
 * Starts AccountLoginActivity from the given activity with an explicit intent carrying no extras.
 */
package com.app.cy.common.login;

import android.app.Activity;
import android.content.Intent;

public class LoginHelper {

    /**
     * Opens the login screen.
     */
    public static void jumpToLogin(Activity activity) {
        activity.startActivity(new Intent(activity, AccountLoginActivity.class));
    }
}
