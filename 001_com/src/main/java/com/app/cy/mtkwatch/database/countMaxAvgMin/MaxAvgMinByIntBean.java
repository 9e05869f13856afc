package com.app.cy.mtkwatch.database.countMaxAvgMin;

/**
 * Highest, average (truncated) and lowest of the readings in a range; all 0 when there are none.
 */
public class MaxAvgMinByIntBean {
    public int max;
    public int avg;
    public int min;
}
