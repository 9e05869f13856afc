/*
 * Keeps the time format, unit system and user's body data, and turns them into the SDK's
 * WristbandTimeUnitUser through the static mapping when they are sent. Setters change single
 * values between sends.
 */
package com.app.cy.mtkwatch.sp.bean;

import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.enums.wristband.WristbandSex;

/**
 * Time format, unit system and user as last written to the watch. The defaults are those a sync
 * sends for an unset profile.
 */
public class TimeUnitUserBean {
    /**
     * Starts false, so a fresh bean sends time24 false.
     */
    private boolean time24;
    /**
     * A fresh bean sends unitCN true, sex MAN, height 170, weight 60 and age 20.
     */
    private boolean unitCN = true;
    private WristbandSex sex = WristbandSex.MAN;
    private int height = 170;
    private int weight = 60;
    private int age = 20;

    /**
     * Each value goes through the SDK's setters as it is, with no range check; a null sex given to
     * setSex is passed on as null.
     */
    public static WristbandTimeUnitUser mapping(TimeUnitUserBean bean) {
        WristbandTimeUnitUser user = new WristbandTimeUnitUser();
        user.setTime24(bean.time24);
        user.setUnitCN(bean.unitCN);
        user.setSex(bean.sex);
        user.setHeight(bean.height);
        user.setWeight(bean.weight);
        user.setAge(bean.age);
        return user;
    }

    public boolean isTime24() {
        return time24;
    }

    public void setTime24(boolean time24) {
        this.time24 = time24;
    }

    public boolean isUnitCN() {
        return unitCN;
    }

    public void setUnitCN(boolean unitCN) {
        this.unitCN = unitCN;
    }

    public WristbandSex getSex() {
        return sex;
    }

    public void setSex(WristbandSex sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
