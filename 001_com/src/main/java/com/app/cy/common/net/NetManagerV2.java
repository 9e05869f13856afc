package com.app.cy.common.net;

import com.app.cy.common.sp.AccountMap;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.TokenManager;

/**
 * The v2 API on NetCfg's server (fixed at first use, so a debug server choice counts from the next
 * start). Each call carries the stored login token.
 */
public class NetManagerV2 {

    private static final NetManagerV2 instance = new NetManagerV2();

    private EvroRiaV2 evroRiaV2;

    public static NetManagerV2 getInstance() {
        return instance;
    }

    public EvroRiaV2 NetManager() {
        if (evroRiaV2 == null) {
            evroRiaV2 = new EvroRiaV2(NetCfg.getServer());
        }
        TokenManager.setToken(AccountMap.getAccountToken());
        return evroRiaV2;
    }
}
