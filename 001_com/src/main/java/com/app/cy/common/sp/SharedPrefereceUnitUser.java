package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * Time format, units and user last written to the watch.
 */
public class SharedPrefereceUnitUser {

    public static void save(TimeUnitUserBean bean) {
        SaveObjectUtils.setObject("cfg_unit_user", bean);
    }

    public static TimeUnitUserBean read() {
        return SaveObjectUtils.getObject("cfg_unit_user", TimeUnitUserBean.class);
    }
}
