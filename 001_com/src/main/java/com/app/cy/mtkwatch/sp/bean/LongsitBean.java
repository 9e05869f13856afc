/*
 * Copies the sedentary reminder between the SDK's WristbandLongSit and this bean in both
 * directions, field by field, so switch, hours and interval survive a round trip.
 */
package com.app.cy.mtkwatch.sp.bean;

import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;

/**
 * The watch's sedentary reminder: on between startHour and endHour, every interval minutes.
 */
public class LongsitBean {
    public boolean enable;
    public int startHour;
    public int endHour;
    public int interval;

    public static LongsitBean mapping(WristbandLongSit longSit) {
        LongsitBean bean = new LongsitBean();
        bean.enable = longSit.enable;
        bean.startHour = longSit.startHour;
        bean.endHour = longSit.endHour;
        bean.interval = longSit.interval;
        return bean;
    }

    /**
     * Builds a new SDK object on each call, so changing the bean later does not change an object
     * already returned.
     */
    public static WristbandLongSit mapping(LongsitBean bean) {
        WristbandLongSit longSit = new WristbandLongSit();
        longSit.enable = bean.enable;
        longSit.startHour = bean.startHour;
        longSit.endHour = bean.endHour;
        longSit.interval = bean.interval;
        return longSit;
    }
}
