/*
 * Keeps the daily goals as one TargetBean under the key cfg_target; save replaces the stored bean,
 * read loads it back, and SharedPrefereceDevice.clear leaves this key as it is.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.TargetBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The daily goals last read from the watch.
 */
public class SharedPrefereceTarget {

    public static void save(TargetBean bean) {
        SaveObjectUtils.setObject("cfg_target", bean);
    }

    public static TargetBean read() {
        return SaveObjectUtils.getObject("cfg_target", TargetBean.class);
    }
}
