package com.app.cy.common.main.sport;

import android.widget.TextView;

import com.app.cy.mtkwatch.R;

public class SportUtils {

    /**
     * Names a workout by the sport type code the device sent with it.
     */
    public static void showSportType(TextView textView, int dataType, int sportType) {
        textView.setText(textView.getContext().getString(R.string.sport_type, sportType));
    }
}
