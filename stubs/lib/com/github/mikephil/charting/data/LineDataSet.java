// Stand-in for MPAndroidChart's line data set: entries and how the chart draws them.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private final String label;
    private int color = 0xFF8CEAFF;
    /**
     * Starts at 1, whereas MPAndroidChart's default line width is 2.5 dp.
     */
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private int circleColor = 0xFF8CEAFF;
    /**
     * MPAndroidChart starts at 8 dp.
     */
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    /**
     * MPAndroidChart starts at 17.
     */
    private float valueTextSize = 9f;
    private boolean drawFilled;
    private int fillAlpha = 85;
    /**
     * This stays null until set, and setting null keeps it null; MPAndroidChart starts with its
     * default fill formatter and falls back to it.
     */
    private IFillFormatter fillFormatter;
    private Legend.LegendForm form = Legend.LegendForm.SQUARE;
    private float formSize = 8f;
    private DashPathEffect highlightDashEffect;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    /** How points are joined. */
    public enum Mode {
        LINEAR
    }

    /** values may be null: no entries. */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** dp */
    public void setLineWidth(float lineWidth) {
        // The value is stored as given, whereas MPAndroidChart clamps it to 0..10 and keeps it
        // converted to pixels.
        this.lineWidth = lineWidth;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** dp */
    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** dp */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    /** Entries carry no icons here, so there is nothing to draw either way. */
    public void setDrawIcons(boolean drawIcons) {
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    /** 0..255 */
    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    public void setFillFormatter(IFillFormatter fillFormatter) {
        this.fillFormatter = fillFormatter;
    }

    public Legend.LegendForm getForm() {
        return form;
    }

    /** The legend's shape for this set. */
    public void setForm(Legend.LegendForm form) {
        this.form = form;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    /** Line width and dash of a line-shaped legend form; the forms here are not lines. */
    public void setFormLineWidth(float formLineWidth) {
    }

    public void setFormLineDashEffect(DashPathEffect formLineDashEffect) {
    }

    public DashPathEffect getDashPathEffectHighlight() {
        return highlightDashEffect;
    }

    /** The line marking a tapped entry is dashed. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** LINEAR, straight segments, is the only mode. */
    public void setMode(Mode mode) {
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** The Y axis whose range places this set. */
    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }
}
