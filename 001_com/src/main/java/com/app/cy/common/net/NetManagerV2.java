package com.app.cy.common.net;

import com.app.cy.common.sp.AccountMap;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.TokenManager;

/**
 * The v2 API on NetCfg's server, as NetManager reads it for each call. Each call carries the
 * stored login token.
 */
public class NetManagerV2 {

    private static final NetManagerV2 instance = new NetManagerV2();

    public static NetManagerV2 getInstance() {
        return instance;
    }

    public EvroRiaV2 NetManager() {
        TokenManager.setToken(AccountMap.getAccountToken());
        return new EvroRiaV2(NetCfg.getServer());
    }
}
