// Stand-in for npwidget's sleep stage entry.
package npwidget.nopointer.sleepView;

public class NpSleepEntry {
    private final long startTime;
    private final long endTime;
    private final int sleepType;

    /** A stage from startTime to endTime (any one unit); sleepType indexes the view's stage colours. */
    public NpSleepEntry(long startTime, long endTime, int sleepType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepType = sleepType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSleepType() {
        return sleepType;
    }
}
