/*
 * Converts the weather switch between the SDK's WristbandWeatherSwitch and this bean. SDK tempUnit
 * 0 becomes unitC true, and writing back turns unitC true into 0 and false into 1.
 */
package com.app.cy.mtkwatch.sp.bean;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;

/**
 * The watch's weather switch and temperature unit (Celsius unless set).
 */
public class WeatherSwitcnBean {
    private boolean enable = true;
    private boolean unitC = true;

    public static WeatherSwitcnBean mapping(WristbandWeatherSwitch weatherSwitch) {
        WeatherSwitcnBean bean = new WeatherSwitcnBean();
        bean.enable = weatherSwitch.enable;
        // Any value other than 0 reads as not Celsius, e.g. 2 becomes unitC false and is written
        // back as 1.
        bean.unitC = weatherSwitch.tempUnit == 0;
        return bean;
    }

    public static WristbandWeatherSwitch mapping(WeatherSwitcnBean bean) {
        WristbandWeatherSwitch weatherSwitch = new WristbandWeatherSwitch();
        weatherSwitch.enable = bean.enable;
        weatherSwitch.tempUnit = bean.unitC ? 0 : 1;
        return weatherSwitch;
    }

    public boolean isUnitC() {
        return unitC;
    }

    public void setUnitC(boolean unitC) {
        this.unitC = unitC;
    }
}
