// Stand-in for npwidget's line chart option: how the selected point is marked.
package npwidget.nopointer.chart.npChartLineView;

public enum NpSelectStyle {
    VERTICAL_LINE
}
