package com.app.cy.mtkwatch.database.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One day of steps: the totals and the steps of each hour. Calorie is in 1/1000 kcal, distance in
 * metres, sportTime in minutes.
 */
public class StepDataTable {

    /**
     * uid + "_" + dateStr: one row a day.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String dataId;
    public String uid;
    /**
     * Unix seconds of the day's start.
     */
    public long date;
    /**
     * "yyyy-MM-dd".
     */
    public String dateStr;
    public int step;
    public int calorie;
    public int distance;
    public int sportTime;
    public boolean isSync;
    public int[] hourSteps;

    public String getDataId() {
        return dataId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }
}
