// Stand-in for npwidget's chart option: how points are joined.
package npwidget.nopointer.chart;

public enum LineType {
    Polyline
}
