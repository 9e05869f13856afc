/*
 * Keeps one OTAFailureBean under a fixed key through SaveObjectUtils; save overwrites the previous
 * record, clear passes null to save, and read decodes whatever is stored back into OTAFailureBean.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.OTAFailureBean;
import com.google.gson.Gson;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

import npLog.nopointer.core.NpLog;

/**
 * 历史固件升级失败数据
 */
public class SharedPrefereceOtaFaiure {

    public static void save(OTAFailureBean otaFailureBean) {

        NpLog.log("保存失败的ota版本 = " + new Gson().toJson(otaFailureBean));

        SaveObjectUtils.setObject("cfg_failure_ota_data", otaFailureBean);
    }

    public static void clear() {

        NpLog.log("情况失败的ota版本 = ");
        save(null);
    }

    public static OTAFailureBean read() {
        return SaveObjectUtils.getObject("cfg_failure_ota_data", OTAFailureBean.class);
    }
}
