// Stand-in for npwidget's column chart segment.
package npwidget.nopointer.chart.npChartColumnView;

public class NpColumnEntry {
    private final float value;
    private final String tag;

    public NpColumnEntry(float value, String tag) {
        this.value = value;
        this.tag = tag;
    }

    public float getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }
}
