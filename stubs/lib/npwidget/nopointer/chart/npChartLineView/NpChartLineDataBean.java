// Stand-in for npwidget's line chart series.
package npwidget.nopointer.chart.npChartLineView;

import java.util.ArrayList;
import java.util.List;

public class NpChartLineDataBean {
    int color = 0xFF2F80ED;
    float lineThickness = 2;
    boolean showGradient;
    boolean showShadow;
    int startColor;
    int endColor;
    private List<NpLineEntry> npLineEntryList = new ArrayList<>();

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
    }

    /** Fill below the line, fading from startColor (top) to endColor. */
    public void setShowGradient(boolean showGradient) {
        this.showGradient = showGradient;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public List<NpLineEntry> getNpLineEntryList() {
        return npLineEntryList;
    }

    public void setNpLineEntryList(List<NpLineEntry> npLineEntryList) {
        this.npLineEntryList = npLineEntryList;
    }
}
