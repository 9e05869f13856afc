// Stand-in for npwidget's line chart point.
package npwidget.nopointer.chart.npChartLineView;

public class NpLineEntry {
    private final float value;
    private final Object tag;
    /** Anything the app keeps with the point. */
    public Object extraData;
    float pointRadius;
    int pointColor;
    boolean click;

    public NpLineEntry(float value, Object tag) {
        this.value = value;
        this.tag = tag;
    }

    public float getValue() {
        return value;
    }

    public Object getTag() {
        return tag;
    }

    public NpLineEntry setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public NpLineEntry setExtraData(Object extraData) {
        this.extraData = extraData;
        return this;
    }

    public NpLineEntry setPointColor(int pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    /** True when the user tapped this point (not when it was selected by the chart itself). */
    public boolean isClick() {
        return click;
    }
}
