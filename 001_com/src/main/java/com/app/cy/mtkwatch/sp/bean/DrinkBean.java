/*
 * Copies one drink reminder between the SDK's WristbandDrinkWater and this bean, field by field in
 * both directions, so number, switch and time survive a round trip.
 */
package com.app.cy.mtkwatch.sp.bean;

import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;

/**
 * One of the watch's drink reminders (number 0..7).
 */
public class DrinkBean {
    private int number;
    public boolean enable;
    public int hour;
    public int minute;

    /**
     * number is private and has no setter, so this mapping is the only place in the class that
     * gives a bean its number.
     */
    public static DrinkBean mapping(WristbandDrinkWater drinkWater) {
        DrinkBean bean = new DrinkBean();
        bean.number = drinkWater.getNumber();
        bean.enable = drinkWater.enable;
        bean.hour = drinkWater.hour;
        bean.minute = drinkWater.minute;
        return bean;
    }

    public int getNumber() {
        return number;
    }

    public static WristbandDrinkWater mapping(DrinkBean bean) {
        WristbandDrinkWater drinkWater = new WristbandDrinkWater();
        drinkWater.number = bean.number;
        drinkWater.enable = bean.enable;
        drinkWater.hour = bean.hour;
        drinkWater.minute = bean.minute;
        return drinkWater;
    }
}
