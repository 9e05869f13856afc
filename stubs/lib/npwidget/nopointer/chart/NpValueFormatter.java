// Stand-in for npwidget's axis value label formatter.
package npwidget.nopointer.chart;

public interface NpValueFormatter {
    /** The label of value, the valueCount-th of the axis values. */
    String format(float value, int valueCount);
}
