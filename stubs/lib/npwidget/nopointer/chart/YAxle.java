// Stand-in for npwidget's Y axis settings.
package npwidget.nopointer.chart;

public class YAxle {
    public boolean showYAxis = true;
    /** 0: labels left of the chart, 1: right. */
    public int refreshValuePosition = 0;
    /** Horizontal grid lines. */
    public boolean showRefreshLine = true;
    /** Labels drawn inside the chart area rather than beside it. */
    public boolean insideChart = false;
    public float max = 100;
    public float min = 0;
    public int refreshLineCount = 5;
    public int refreshValueCount = 5;
    public NpValueFormatter valueFormatter;
}
