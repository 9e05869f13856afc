// Stand-in for npwidget's chart option: how points are spread (Equal: across the width; Slide: labelSpaceWidth apart, dragged sideways).
package npwidget.nopointer.chart;

public enum NpShowDataType {
    Equal, Slide
}
