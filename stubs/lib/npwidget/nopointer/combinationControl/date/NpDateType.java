// Stand-in for npwidget's date range kinds.
package npwidget.nopointer.combinationControl.date;

public enum NpDateType {
    DAY, WEEK, MONTH, YEAR
}
