// Stand-in for npwidget's line chart option: line chart kind.
package npwidget.nopointer.chart.npChartLineView;

public enum NpChartLineType {
    LINE
}
