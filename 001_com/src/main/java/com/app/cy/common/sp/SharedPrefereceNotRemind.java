/*
 * Keeps the do-not-disturb time under the key cfg_not_remind, which SharedPrefereceDevice.clear
 * also sets to null; save replaces the stored bean and read loads it back.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.NotRemindBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The do-not-disturb time last read from the watch.
 */
public class SharedPrefereceNotRemind {

    public static void save(NotRemindBean bean) {
        SaveObjectUtils.setObject("cfg_not_remind", bean);
    }

    public static NotRemindBean read() {
        return SaveObjectUtils.getObject("cfg_not_remind", NotRemindBean.class);
    }
}
