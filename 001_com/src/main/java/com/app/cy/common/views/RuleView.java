/*
 * Draws a horizontal ruler centred on value and lets the user drag it. setValue sets the range,
 * step and long-tick spacing and clamps value. onDraw places each tick tickSpace pixels from its
 * neighbour relative to value, and onTouchEvent turns the drag since the press into whole steps,
 * then snaps, clamps and reports each change to the listener.
 */
package com.app.cy.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * A ruler to pick a number by dragging: a tick every step, a long one every perCount steps; the
 * value under the middle line is the chosen one.
 */
public class RuleView extends View {

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float tickSpace = DensityUtils.dp2px(8);

    private float min = 0, max = 100, value = 0, step = 1;

    private int perCount = 5;

    private float downX, downValue;

    private OnValueChangedListener onValueChangedListener;

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtils.dp2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float min, float max, float value, float step, int perCount) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.perCount = perCount;
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        int h = getHeight();
        // Ticks are indexed by value divided by step, so tick i stands for i*step; with min 30,
        // max 200 and step 0.5 the index runs from 60 to 400.
        long first = Math.round(min / step), last = Math.round(max / step);
        for (long i = first; i <= last; i++) {
            // A tick's offset from the middle line is its distance from value, counted in steps,
            // times tickSpace; ticks outside the view are skipped.
            float x = center + (i * step - value) / step * tickSpace;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Long ticks fall on multiples of perCount in the tick index, not counted from min, so
            // perCount must be above 0.
            boolean longTick = i % perCount == 0;
            paint.setColor(0xFF999999);
            canvas.drawLine(x, 0, x, longTick ? h / 2f : h / 4f, paint);
            if (longTick) {
                // With a step below 1 the label keeps one decimal, so tick 73 at step 0.5 shows
                // "36.5"; otherwise it shows the rounded whole number.
                String label = step < 1 ? String.format(java.util.Locale.US, "%.1f", i * step) : String.valueOf(Math.round(i * step));
                canvas.drawText(label, x, h - paint.descent(), paint);
            }
        }
        paint.setColor(0xFF1E88E5);
        canvas.drawRect(center - 2, 0, center + 2, h * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downValue = value;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Dragging left raises the value: 20 px left with a tickSpace of 8 px is 2.5, which
            // rounds to 3 steps.
            float moved = Math.round((downX - event.getX()) / tickSpace) * step;
            // Works from downValue rather than the last value, so rounding does not build up
            // during a drag; the result is snapped to a multiple of step and clamped to min..max.
            float newValue = Math.max(min, Math.min(max, Math.round((downValue + moved) / step) * step));
            if (newValue != value) {
                value = newValue;
                invalidate();
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(value);
                }
            }
        }
        return true;
    }
}
