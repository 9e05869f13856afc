package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.DrinkBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The watch's drink reminders as last read, one entry per number.
 */
public class SharedPrefereceDrink {

    static final String KEY = "cfg_drink_";

    public static void save(int number, DrinkBean bean) {
        SaveObjectUtils.setObject(KEY + number, bean);
    }

    public static DrinkBean read(int number) {
        return SaveObjectUtils.getObject(KEY + number, DrinkBean.class);
    }
}
