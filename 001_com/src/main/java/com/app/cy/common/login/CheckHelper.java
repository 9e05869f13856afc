/*
 * Each public check turns its box into one boolean (non-empty text, or agreement) and passes it to
 * check, which shakes the view only on failure and returns the boolean unchanged;
 * TextUtils.isEmpty fails null text and "" alike.
 */
package com.app.cy.common.login;

import android.text.TextUtils;
import android.view.View;

import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.common.views.pie.NpPrivacyBox;

/**
 * Checks of the account inputs: an empty box, or privacy terms not agreed to, is shaken and fails.
 */
public class CheckHelper {

    public static boolean checkInput(NpAccountBox box) {
        return check(box, !TextUtils.isEmpty(box.getInputText()));
    }

    public static boolean checkInput(NpCodeBox box) {
        return check(box, !TextUtils.isEmpty(box.getInputText()));
    }

    public static boolean checkInput(NpPasswordBox box) {
        return check(box, !TextUtils.isEmpty(box.getInputText()));
    }

    public static boolean checkAgree(NpPrivacyBox box) {
        return check(box, box.isAgree());
    }

    /**
     * Any View can be passed, so all four box types share one shake path; a true value leaves the
     * view untouched.
     */
    private static boolean check(View box, boolean ok) {
        if (!ok) {
            AccountAnimUtils.playShake(box);
        }
        return ok;
    }
}
