// Stand-in for npwidget's date range callback.
package npwidget.nopointer.combinationControl.date.dateChoose;

public interface NpDataChooseCallback {
    void onSelectDate(NpDateBean npDateBean);
}
