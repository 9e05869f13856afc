package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.MsgPushBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * The message push switches; null until saved, which means all on.
 */
public class SharedPrefereceMessageHrLightScreen {

    public static MsgPushBean read() {
        return SaveObjectUtils.getObject("cfg_msg_push", MsgPushBean.class);
    }

    public static void save(MsgPushBean bean) {
        SaveObjectUtils.setObject("cfg_msg_push", bean);
    }
}
