// Stand-in for npwidget's chosen date range.
package npwidget.nopointer.combinationControl.date.dateChoose;

import java.util.Date;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class NpDateBean {
    private final NpDateType dateType;
    private final Date startDate;
    private final Date endDate;

    public NpDateBean(NpDateType dateType, Date startDate, Date endDate) {
        this.dateType = dateType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public NpDateType getDateType() {
        return dateType;
    }

    /** 00:00:00.000 of the first day */
    public Date getStartDate() {
        return startDate;
    }

    /** 23:59:59.999 of the last day */
    public Date getEndDate() {
        return endDate;
    }
}
