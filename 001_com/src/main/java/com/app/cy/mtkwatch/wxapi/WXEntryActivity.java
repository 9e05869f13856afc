package com.app.cy.mtkwatch.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.app.cy.common.debug.logins.WxImpl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers WxImpl's sign-in request here (it opens this package's wxapi.WXEntryActivity):
 * a granted sign-in's auth code goes to WxImpl's callback.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reading WeChat's answer needs no app id
        if (!WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && WxImpl.getCallback() != null) {
            WxImpl.getCallback().onGetCode(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
