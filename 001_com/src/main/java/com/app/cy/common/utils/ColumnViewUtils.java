package com.app.cy.common.utils;

import android.view.View;

import com.app.cy.mtkwatch.R;

public class ColumnViewUtils {

    /**
     * Fills the card's column bar (view_column) with the drawable, to ratio (0..1) of its width.
     */
    public static void updateProgress(View card, float ratio, int drawableRes) {
        View column = card.findViewById(R.id.view_column);
        column.setBackgroundResource(drawableRes);
        column.setPivotX(0);
        column.setScaleX(Math.max(0f, Math.min(1f, ratio)));
    }
}
