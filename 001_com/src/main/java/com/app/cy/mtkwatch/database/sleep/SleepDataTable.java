package com.app.cy.mtkwatch.database.sleep;

import com.app.cy.mtkwatch.database.BaseDataTable;

import java.util.List;

import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPart;

/**
 * One sleep (minutes): type is TYPE_NIGHT or TYPE_NAP, dateTimeStr its day and start.
 */
public class SleepDataTable extends BaseDataTable {

    public static final int TYPE_NIGHT = 0;
    public static final int TYPE_NAP = 1;

    /**
     * Deep plus light; REM is counted apart.
     */
    public int total;
    public int totalDeep;
    public int totalLight;
    public int totalAwake;
    public int totalREM;
    public int awakeCount;
    public int startSleepHour, startSleepMinute, endSleepHour, endSleepMinute;
    /**
     * The changes of sleep state in time order, as the device sent them; the day view draws them.
     */
    public List<WristbandSleepPart> parts;

    public int getTotal() {
        return total;
    }

    public int getTotalDeep() {
        return totalDeep;
    }

    public int getTotalLight() {
        return totalLight;
    }

    public int getTotalAwake() {
        return totalAwake;
    }

    public int getTotalREM() {
        return totalREM;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public int getStartSleepHour() {
        return startSleepHour;
    }

    public int getStartSleepMinute() {
        return startSleepMinute;
    }

    public int getEndSleepHour() {
        return endSleepHour;
    }

    public int getEndSleepMinute() {
        return endSleepMinute;
    }

    /**
     * The day, "yyyy-MM-dd".
     */
    public String getDateStr() {
        return dateTimeStr.substring(0, 10);
    }
}
