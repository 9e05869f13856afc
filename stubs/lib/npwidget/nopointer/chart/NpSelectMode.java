// Stand-in for npwidget's chart option: which point is selected when data arrives.
package npwidget.nopointer.chart;

public enum NpSelectMode {
    SELECT_LAST
}
