package com.app.cy.mtkwatch.database.sport;

import com.app.cy.mtkwatch.database.BaseDataTable;

import java.util.List;

/**
 * One sport record of the watch; type is 1 when its sportType is of the new sport table.
 * The heart rate fields come with its details.
 */
public class SportDataTable extends BaseDataTable {
    public int sportType;
    /**
     * Minutes.
     */
    public int sportTime;
    public int step;
    public int calorie;
    public int distance;
    public int avgHr;
    public int maxHr;
    /**
     * Heart rate of each minute.
     */
    public List<Integer> hrList;

    /**
     * The start, "yyyy-MM-dd HH:mm:ss".
     */
    public String getDate() {
        return dateTimeStr;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getDataType() {
        return type;
    }

    public int getSportType() {
        return sportType;
    }
}
