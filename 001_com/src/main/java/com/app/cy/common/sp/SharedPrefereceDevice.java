package com.app.cy.common.sp;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The reminder settings read from the bound device: alarms, drink reminders, long sit and do not
 * disturb.
 */
public class SharedPrefereceDevice {

    public static void clear() {
        for (int i = 0; i < 8; i++) {
            SaveObjectUtils.setObject(SharedPrefereceClock.KEY + i, null);
            SaveObjectUtils.setObject(SharedPrefereceDrink.KEY + i, null);
        }
        SaveObjectUtils.setObject("cfg_longsit", null);
        SaveObjectUtils.setObject("cfg_not_remind", null);
    }
}
