package com.app.cy.common.login;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AccountAnimUtils {

    /**
     * Shakes the view sideways to point at an input that is missing or wrong.
     */
    public static void playShake(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 16, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }
}
