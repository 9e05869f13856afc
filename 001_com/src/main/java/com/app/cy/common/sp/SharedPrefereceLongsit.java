/*
 * Keeps the sedentary reminder under the key cfg_longsit, which SharedPrefereceDevice.clear also
 * sets to null; save replaces the stored bean and read loads it back.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.LongsitBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The sedentary reminder last read from the watch.
 */
public class SharedPrefereceLongsit {

    public static void save(LongsitBean bean) {
        SaveObjectUtils.setObject("cfg_longsit", bean);
    }

    public static LongsitBean read() {
        return SaveObjectUtils.getObject("cfg_longsit", LongsitBean.class);
    }
}
