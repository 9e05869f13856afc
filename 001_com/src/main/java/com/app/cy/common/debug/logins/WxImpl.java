/*
 * Starts WeChat authorization through the OpenSDK: the constructor creates an API object for
 * APP_ID and registers it, and login sends a SendAuth request with the listed scopes.
 */
package com.app.cy.common.debug.logins;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxImpl {
    public String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    public WxImpl(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    public interface CodeCallback {
        void onGetCode(String code);
    }

    /**
     * Static, so whichever component receives the auth response can reach it through getCallback
     * without holding this instance.
     */
    private static CodeCallback callback;

    public static CodeCallback getCallback() {
        return callback;
    }

    public static void setCallback(CodeCallback callback) {
        WxImpl.callback = callback;
    }

    public void login() {
        getToken();
    }

    void getToken() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";//获取用户信息；好友信息；消息；用户通讯录
        req.state = "none";
        api.sendReq(req);
    }

}
