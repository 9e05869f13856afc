/*
 * Keeps the custom dial settings under one SaveObjectUtils key, shared by all three methods; save
 * replaces the stored bean and clear stores null in its place.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.CustomDialBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The custom dial settings last read from the watch.
 */
public class SharedPrefereceCustomDial {

    public static void save(CustomDialBean bean) {
        SaveObjectUtils.setObject("cfg_custom_dial", bean);
    }

    public static CustomDialBean read() {
        return SaveObjectUtils.getObject("cfg_custom_dial", CustomDialBean.class);
    }

    public static void clear() {
        SaveObjectUtils.setObject("cfg_custom_dial", null);
    }
}
