// Stand-in for MPAndroidChart's pie chart: a slice per entry in its data set's colours, highlighted slices pulled out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private PieData data;
    private Highlight[] highlights;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /**
     * This stub keeps the description and legend but never draws them, unlike MPAndroidChart,
     * which draws both.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** null clears the chart, which then shows the no-data text. */
    public void setData(PieData data) {
        this.data = data;
        highlights = null;
    }

    /** The slices (entry indexes, as x) to pull out; null for none. */
    public void highlightValues(Highlight[] highlights) {
        // The highlights are only stored until the next draw, whereas MPAndroidChart also redraws
        // the chart here.
        this.highlights = highlights;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PieDataSet set = data == null ? null : data.getDataSet();
        float total = 0;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
        if (total <= 0) {
            paint.setColor(0xFF999999);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float shift = Math.min(getWidth(), getHeight()) * 0.05f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - shift;
        float start = -90;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            float sweep = value / total * 360;
            double mid = Math.toRadians(start + sweep / 2);
            float out = isHighlighted(i) ? shift : 0;
            float cx = getWidth() / 2f + (float) Math.cos(mid) * out, cy = getHeight() / 2f + (float) Math.sin(mid) * out;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            if (set.isDrawValuesEnabled()) {
                paint.setColor(0xFFFFFFFF);
                // The label is always a rounded percentage, so a slice of 30 out of 120 shows
                // "25%"; MPAndroidChart draws raw values unless percent values are turned on.
                canvas.drawText(String.format(Locale.US, "%.0f%%", value * 100 / total),
                        cx + (float) Math.cos(mid) * radius * 0.6f, cy + (float) Math.sin(mid) * radius * 0.6f, paint);
            }
            start += sweep;
        }
    }

    private boolean isHighlighted(int index) {
        for (int i = 0; highlights != null && i < highlights.length; i++) {
            if ((int) highlights[i].getX() == index) return true;
        }
        return false;
    }
}
