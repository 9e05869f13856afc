/*
 * Reads the daily goals out of the SDK's WristbandTarget; the mapping is the only place that sets
 * them.
 */
package com.app.cy.mtkwatch.sp.bean;

import sdk.cy.part_data.data.wristband.target.WristbandTarget;

/**
 * Daily goals: steps, kcal, km.
 */
public class TargetBean {
    private int step;
    private int calorie;
    private float distance;

    public static TargetBean mapping(WristbandTarget target) {
        TargetBean bean = new TargetBean();
        bean.step = target.step;
        bean.calorie = target.calorie;
        // Float division keeps fractions, e.g. a target distance of 2500 gives 2.5.
        bean.distance = target.distance / 1000f;
        return bean;
    }

    public int getStep() {
        return step;
    }

    public int getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }
}
