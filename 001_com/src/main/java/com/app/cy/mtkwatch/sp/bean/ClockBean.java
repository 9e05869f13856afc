package com.app.cy.mtkwatch.sp.bean;

import sdk.cy.part_data.data.wristband.clock.WristbandClock;

/**
 * One of the watch's alarms (number 0..4); weekRepeat has bit 0 for Monday .. bit 6 for Sunday.
 */
public class ClockBean {
    private int number;
    public boolean enable;
    public int hour;
    public int minute;
    public int weekRepeat;

    public static ClockBean mapping(WristbandClock clock) {
        ClockBean bean = new ClockBean();
        bean.number = clock.getNumber();
        bean.enable = clock.enable;
        bean.hour = clock.hour;
        bean.minute = clock.minute;
        bean.weekRepeat = clock.weekRepeat;
        return bean;
    }

    public int getNumber() {
        return number;
    }
}
