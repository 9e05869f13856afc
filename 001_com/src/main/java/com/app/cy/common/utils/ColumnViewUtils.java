package com.app.cy.common.utils;

import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.view.View;

public class ColumnViewUtils {

    /**
     * Fills the card from the bottom with the column drawable, to ratio (0..1) of its height.
     */
    public static void updateProgress(View card, float ratio, int drawableRes) {
        ClipDrawable column = new ClipDrawable(card.getContext().getDrawable(drawableRes), Gravity.BOTTOM, ClipDrawable.VERTICAL);
        column.setLevel((int) (Math.max(0f, Math.min(1f, ratio)) * 10000));
        card.setBackground(column);
    }
}
