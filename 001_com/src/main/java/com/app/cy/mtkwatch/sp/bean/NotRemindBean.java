/*
 * Copies the do-not-disturb window between the SDK's WristbandNotRemind and this bean, field by
 * field in both directions, so switch, start and end survive a round trip.
 */
package com.app.cy.mtkwatch.sp.bean;

import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;

/**
 * The watch's do-not-disturb time.
 */
public class NotRemindBean {
    public boolean enable;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    /**
     * Hours and minutes are copied as they come, with no check of range and no check that start
     * comes before end.
     */
    public static NotRemindBean mapping(WristbandNotRemind notRemind) {
        NotRemindBean bean = new NotRemindBean();
        bean.enable = notRemind.enable;
        bean.startHour = notRemind.startHour;
        bean.startMinute = notRemind.startMinute;
        bean.endHour = notRemind.endHour;
        bean.endMinute = notRemind.endMinute;
        return bean;
    }

    public static WristbandNotRemind mapping(NotRemindBean bean) {
        WristbandNotRemind notRemind = new WristbandNotRemind();
        notRemind.enable = bean.enable;
        notRemind.startHour = bean.startHour;
        notRemind.startMinute = bean.startMinute;
        notRemind.endHour = bean.endHour;
        notRemind.endMinute = bean.endMinute;
        return notRemind;
    }
}
