/*
 * Callback that reports one chosen option as an int code: negative codes are the two close
 * variants, zero and up are choices.
 */
package com.app.cy.common.debug.logins.mob;

public interface OtherLoginCallback {

    int TYPE_CLOSE = -1;
    int TYPE_CLOSE_SLIDE = -2;

    int TYPE_CHANGE_PHONE = 0;
    int TYPE_PASSWORD = 1;
    int TYPE_WECHAT = 2;
    int TYPE_GOOGLE = 3;

    void onOtherLogin(int type);

}
