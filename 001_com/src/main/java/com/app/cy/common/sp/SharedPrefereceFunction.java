package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.FunctionBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The bound device's function list (FunctionBean), or null before the first one.
 */
public class SharedPrefereceFunction {

    public static void save(FunctionBean bean) {
        SaveObjectUtils.setObject("cfg_function", bean);
    }

    public static FunctionBean read() {
        return SaveObjectUtils.getObject("cfg_function", FunctionBean.class);
    }

    public static void clear() {
        SaveObjectUtils.setObject("cfg_function", null);
    }
}
