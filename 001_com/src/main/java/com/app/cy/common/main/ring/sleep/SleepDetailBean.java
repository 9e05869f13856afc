package com.app.cy.common.main.ring.sleep;

import java.io.Serializable;

/**
 * One row of the sleep detail list: what is measured (titleRes), its value, the normal range
 * (rangeRes) and how the value compares with it (resultRes, or the plain result text).
 */
public class SleepDetailBean implements Serializable {
    public int position;
    public int titleRes;
    public String value;
    public int rangeRes;
    public int resultRes;
    public String result;
    public String napPartListString;

    public SleepDetailBean(int position, int titleRes, String value, int rangeRes) {
        this.position = position;
        this.titleRes = titleRes;
        this.value = value;
        this.rangeRes = rangeRes;
    }

    public SleepDetailBean setNapPartListString(String napPartListString) {
        this.napPartListString = napPartListString;
        return this;
    }
}
