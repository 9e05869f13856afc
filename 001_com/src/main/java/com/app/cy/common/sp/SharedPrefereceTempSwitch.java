/*
 * Keeps the weather switch and temperature unit as one WeatherSwitcnBean under the key
 * cfg_temp_switch; save replaces the stored bean, read loads it back, and
 * SharedPrefereceDevice.clear leaves it.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.WeatherSwitcnBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * Weather switch and temperature unit of the watch.
 */
public class SharedPrefereceTempSwitch {

    public static void save(WeatherSwitcnBean bean) {
        SaveObjectUtils.setObject("cfg_temp_switch", bean);
    }

    public static WeatherSwitcnBean read() {
        return SaveObjectUtils.getObject("cfg_temp_switch", WeatherSwitcnBean.class);
    }
}
