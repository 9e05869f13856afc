package com.app.cy.common.utils;

import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;

/**
 * The distance unit chosen in the unit settings (metric until one is chosen).
 */
public class UnitChangeHelper {

    public static String getUnit_KM() {
        return "km";
    }

    public static String getUnit_Mile() {
        return "mi";
    }

    public static boolean isDlhCN() {
        TimeUnitUserBean bean = SharedPrefereceUnitUser.read();
        return bean == null || bean.isUnitCN();
    }

    public static float km2MileValue(float km) {
        return km * 0.621371f;
    }
}
