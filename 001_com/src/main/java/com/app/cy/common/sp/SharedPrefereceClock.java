package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.ClockBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The watch's alarms as last read, one entry per number.
 */
public class SharedPrefereceClock {

    static final String KEY = "cfg_clock_";

    public static void save(int number, ClockBean bean) {
        SaveObjectUtils.setObject(KEY + number, bean);
    }

    public static ClockBean read(int number) {
        return SaveObjectUtils.getObject(KEY + number, ClockBean.class);
    }
}
