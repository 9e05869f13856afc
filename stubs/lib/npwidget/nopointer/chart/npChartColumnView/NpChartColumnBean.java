// Stand-in for npwidget's column chart settings and data.
package npwidget.nopointer.chart.npChartColumnView;

import java.util.ArrayList;
import java.util.List;

public class NpChartColumnBean {
    int refreshValueCount = 4;
    float columnWidth = 24;
    float maxY = 100;
    List<NpChartColumnDataBean> npChartColumnDataBeans = new ArrayList<>();
    List<String> npLabelList = new ArrayList<>();

    /** Number of value lines with labels; 0 draws none. */
    public void setRefreshValueCount(int refreshValueCount) {
        this.refreshValueCount = refreshValueCount;
    }

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setNpChartColumnDataBeans(List<NpChartColumnDataBean> npChartColumnDataBeans) {
        this.npChartColumnDataBeans = npChartColumnDataBeans;
    }

    /** Labels under the chart, spread evenly across its width. */
    public void setNpLabelList(List<String> npLabelList) {
        this.npLabelList = npLabelList;
    }
}
