// Stand-in for MPAndroidChart's line chart: axes, grid, lines, fill, legend; drag, pinch (X) and tap to highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float dp;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ScaleGestureDetector scaleDetector;
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float zoom = 1; // visible part of the X range
    private float lowX = -Float.MAX_VALUE;
    private float visibleX = 1;
    private float left;
    private float width = 1;
    private float downX;
    private float lastX;
    private Entry highlighted;
    private LineDataSet highlightedSet;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleXEnabled) {
                    // Zooming keeps lowX, so a pinch narrows or widens the view from its left edge
                    // and only along X, whereas MPAndroidChart scales X and Y around the pinch
                    // focus.
                    zoom = Math.max(0.01f, Math.min(1, zoom / detector.getScaleFactor()));
                    invalidate();
                }
                return true;
            }
        });
    }

    /** null clears the chart, which then shows the no-data text. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Pinch zoom; only X is zoomed here. */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** Zooming in stops at this X range. */
    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    /** At most this X range is shown; drag to see the rest. */
    public void setVisibleXRangeMaximum(float range) {
        // Both X range limits are read at each draw, so here they work whether set before or after
        // setData; MPAndroidChart applies them to the data present when called and wants the data
        // set first.
        visibleXRangeMaximum = range;
    }

    private boolean hasEntries(LineData d) {
        if (d != null) {
            for (ILineDataSet set : d.getDataSets()) {
                if (!set.getValues().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LineData d = data;
        paint.setTextSize(10 * dp);
        if (!hasEntries(d)) {
            paint.setColor(0xFFF7C948);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float[] xr = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] yl = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] yr = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet s : d.getDataSets()) {
            float[] y = ((LineDataSet) s).getAxisDependency() == YAxis.AxisDependency.LEFT ? yl : yr;
            for (Entry e : s.getValues()) {
                xr[0] = Math.min(xr[0], e.getX());
                xr[1] = Math.max(xr[1], e.getX());
                y[0] = Math.min(y[0], e.getY());
                y[1] = Math.max(y[1], e.getY());
            }
        }
        calculate(xAxis, xr);
        calculate(axisLeft, yl[0] <= yl[1] ? yl : yr);
        calculate(axisRight, yr[0] <= yr[1] ? yr : yl);
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        visibleX = Math.min(range, Math.max(visibleXRangeMinimum, Math.min(visibleXRangeMaximum, range * zoom)));
        lowX = Math.max(xAxis.getAxisMinimum(), Math.min(xAxis.getAxisMaximum() - visibleX, lowX));
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled();
        left = (leftLabels ? 36 : 8) * dp;
        width = getWidth() - left - (rightLabels ? 36 : 8) * dp;
        float top = 8 * dp;
        float bottom = getHeight() - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? 18 + xAxis.getXOffset() : 6) * dp
                - (legend.isEnabled() || description.isEnabled() ? 14 : 0) * dp;
        drawYAxis(canvas, axisLeft, left, top, bottom, leftLabels, false);
        drawYAxis(canvas, axisRight, left + width, top, bottom, rightLabels, true);
        drawXAxis(canvas, top, bottom);
        canvas.save();
        canvas.clipRect(left, 0, left + width, bottom);
        for (ILineDataSet s : d.getDataSets()) {
            drawSet(canvas, (LineDataSet) s, top, bottom);
        }
        canvas.restore();
        drawLegendAndDescription(canvas, d);
    }

    private static void calculate(AxisBase axis, float[] minMax) {
        float min = minMax[0];
        float max = minMax[1];
        if (min == max) {
            min -= 1;
            max += 1;
        }
        axis.calculate(min, max);
    }

    private float px(float x) {
        return left + (x - lowX) / visibleX * width;
    }

    private static float py(YAxis axis, float y, float top, float bottom) {
        float span = axis.getAxisMaximum() - axis.getAxisMinimum();
        return bottom - (y - axis.getAxisMinimum()) / (span == 0 ? 1 : span) * (bottom - top);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, float top, float bottom, boolean labels, boolean right) {
        if (!axis.isEnabled()) {
            return;
        }
        int n = axis.getLabelCount(axis.getAxisMaximum() - axis.getAxisMinimum());
        for (int i = 0; i < n; i++) {
            // Labels sit at n even steps from the axis minimum to maximum, whereas MPAndroidChart
            // rounds the step to a neat interval unless the label count is forced.
            float v = axis.getAxisMinimum() + i * (axis.getAxisMaximum() - axis.getAxisMinimum()) / (n - 1);
            float y = py(axis, v, top, bottom);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(left, y, left + width, y, paint);
                paint.setPathEffect(null);
            }
            if (labels) {
                paint.setColor(0xFF666666);
                String text = axis.getFormattedLabel(v);
                canvas.drawText(text, right ? x + 4 * dp : x - 4 * dp - paint.measureText(text), y + 4 * dp, paint);
            }
        }
        paint.setColor(0xFF999999);
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
            canvas.drawLine(left, py(axis, 0, top, bottom), left + width, py(axis, 0, top, bottom), paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float top, float bottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        int n = xAxis.getLabelCount(visibleX);
        float step = visibleX / (n - 1);
        for (int i = 0; i < n; i++) {
            float v = lowX + i * step;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(px(v), top, px(v), bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isCenterAxisLabelsEnabled()) {
                v += step / 2;
                if (i == n - 1) {
                    break;
                }
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(0xFF666666);
                String text = xAxis.getFormattedLabel(v);
                float tx = px(v) - paint.measureText(text) / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    tx = Math.max(0, Math.min(getWidth() - paint.measureText(text), tx));
                }
                canvas.drawText(text, tx, bottom + (12 + xAxis.getXOffset()) * dp, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(0xFF999999);
            canvas.drawLine(left, bottom, left + width, bottom, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, float top, float bottom) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            if (i == 0) {
                path.moveTo(px(e.getX()), py(axis, e.getY(), top, bottom));
            } else {
                path.lineTo(px(e.getX()), py(axis, e.getY(), top, bottom));
            }
        }
        // The fill takes the line colour, whereas MPAndroidChart fills with the set's own fill
        // colour, light blue by default.
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axis.getAxisMinimum();
            Path fill = new Path(path);
            fill.lineTo(px(values.get(values.size() - 1).getX()), py(axis, fillY, top, bottom));
            fill.lineTo(px(values.get(0).getX()), py(axis, fillY, top, bottom));
            fill.close();
            paint.setColor(set.getColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(set.getValueTextSize() * dp);
        for (Entry e : values) {
            float x = px(e.getX());
            float y = py(axis, e.getY(), top, bottom);
            if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(x, y, set.getCircleRadius() * dp / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(0xFF666666);
                // Point values go through the Y axis's label formatter, whereas MPAndroidChart
                // formats them with the data set's value formatter.
                String text = axis.getFormattedLabel(e.getY());
                canvas.drawText(text, x - paint.measureText(text) / 2, y - 5 * dp, paint);
            }
        }
        // Only a grey vertical highlight line is drawn, whereas MPAndroidChart's line chart draws
        // both a vertical and a horizontal highlight line by default, in the set's highlight
        // colour.
        if (set == highlightedSet && highlighted != null) {
            paint.setColor(0xFFBBBBBB);
            paint.setPathEffect(set.getDashPathEffectHighlight());
            canvas.drawLine(px(highlighted.getX()), top, px(highlighted.getX()), bottom, paint);
            paint.setPathEffect(null);
        }
        paint.setTextSize(10 * dp);
    }

    private void drawLegendAndDescription(Canvas canvas, LineData d) {
        float y = getHeight() - 4 * dp;
        if (legend.isEnabled()) {
            float x = 4 * dp;
            for (ILineDataSet s : d.getDataSets()) {
                LineDataSet set = (LineDataSet) s;
                // Every form other than EMPTY is drawn as a square, NONE included, and EMPTY
                // leaves no gap; MPAndroidChart draws circles and lines for those forms, skips
                // NONE and leaves space for EMPTY.
                if (set.getForm() != Legend.LegendForm.EMPTY) {
                    paint.setColor(set.getColor());
                    canvas.drawRect(x, y - set.getFormSize() * dp, x + set.getFormSize() * dp, y, paint);
                    x += (set.getFormSize() + 4) * dp;
                }
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    paint.setColor(0xFF666666);
                    canvas.drawText(set.getLabel(), x, y, paint);
                    x += paint.measureText(set.getLabel()) + 8 * dp;
                }
            }
        }
        String text = description.getText();
        if (description.isEnabled() && text != null && !text.isEmpty()) {
            paint.setColor(0xFF666666);
            canvas.drawText(text, getWidth() - 4 * dp - paint.measureText(text), y, paint);
        }
    }

    /**
     * Only X drag, pinch and tap are handled here, with no Y drag, double-tap zoom or fling, which
     * MPAndroidChart has on by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries(data)) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && !scaleDetector.isInProgress()) {
                    lowX -= (x - lastX) / width * visibleX;
                    invalidate();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(x - downX) < 8 * dp) {
                    // A tap always sets a highlight, even on the entry already highlighted, and
                    // there is no value-selected callback, whereas MPAndroidChart clears the
                    // highlight when the same entry is tapped again.
                    highlight(lowX + (x - left) / width * visibleX);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Highlights the entry nearest to xValue. */
    private void highlight(float xValue) {
        highlighted = null;
        for (ILineDataSet s : data.getDataSets()) {
            for (Entry e : s.getValues()) {
                if (highlighted == null || Math.abs(e.getX() - xValue) < Math.abs(highlighted.getX() - xValue)) {
                    highlighted = e;
                    highlightedSet = (LineDataSet) s;
                }
            }
        }
        invalidate();
    }
}
