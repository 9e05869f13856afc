// Stand-in for npwidget's column: segments stacked bottom up, coloured by colorList in order.
package npwidget.nopointer.chart.npChartColumnView;

import java.util.ArrayList;
import java.util.List;

public class NpChartColumnDataBean {
    private List<Integer> colorList = new ArrayList<>();
    private float totalValue;
    private List<NpColumnEntry> npColumnEntryList = new ArrayList<>();

    public List<Integer> getColorList() {
        return colorList;
    }

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }

    public float getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    public List<NpColumnEntry> getNpColumnEntryList() {
        return npColumnEntryList;
    }

    public void setNpColumnEntryList(List<NpColumnEntry> npColumnEntryList) {
        this.npColumnEntryList = npColumnEntryList;
    }
}
