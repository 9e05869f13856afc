/*
 * Keeps the automatic SMS reply list under one SaveObjectUtils key. save stores the list, read
 * turns the stored array back into a list, and clear stores null in its place.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;

import java.util.Arrays;
import java.util.List;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The automatic SMS reply texts; read() is null when none are kept.
 */
public class SharedPrefereceAutoSms {

    public static List<AutoSmsBean> read() {
        AutoSmsBean[] beans = SaveObjectUtils.getObject("cfg_auto_sms", AutoSmsBean[].class);
        // Arrays.asList wraps the array, so the returned list has a fixed size and cannot be added
        // to or removed from.
        return beans == null ? null : Arrays.asList(beans);
    }

    public static void save(List<AutoSmsBean> beans) {
        SaveObjectUtils.setObject("cfg_auto_sms", beans);
    }

    public static void clear() {
        SaveObjectUtils.setObject("cfg_auto_sms", null);
    }
}
