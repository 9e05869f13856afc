/*
 * Builds one segment of a level scale in code as a vertical stack: a small dark cursor, then an 8
 * dp colour bar across the full width, then a centred 12 sp name. The three views are public, so
 * the owner colours the bar, sets the text and shows the cursor on the right segment.
 */
package com.app.cy.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * One segment of a level scale: the cursor (shown on the segment the value falls in), the
 * segment's colour bar and its name.
 */
public class LevelView extends LinearLayout {

    public android.view.View viewCursor;

    public android.view.View viewColorBar;

    public TextView showTv;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewCursor = new android.view.View(context);
        viewCursor.setBackgroundColor(0xFF333333);
        // INVISIBLE rather than GONE keeps the cursor's 10 dp in the layout, so every segment has
        // the same height whether it shows the cursor or not.
        viewCursor.setVisibility(INVISIBLE);
        addView(viewCursor, new LayoutParams(DensityUtils.dp2px(4), DensityUtils.dp2px(10)));
        ((LayoutParams) viewCursor.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        viewColorBar = new android.view.View(context);
        addView(viewColorBar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(8)));
        showTv = new TextView(context);
        showTv.setGravity(Gravity.CENTER);
        showTv.setTextSize(12);
        addView(showTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
