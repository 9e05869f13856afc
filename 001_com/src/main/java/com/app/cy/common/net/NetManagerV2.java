package com.app.cy.common.net;

import com.app.cy.common.sp.AccountMap;

import evroria.sdk.net.apply.v2.EvroRiaV2;
import evroria.sdk.net.apply.v2.TokenManager;

/**
 * The v2 API on NetCfg's server (made again when that server changes). Each call carries the
 * stored login token.
 */
public class NetManagerV2 {

    private static final NetManagerV2 instance = new NetManagerV2();

    private EvroRiaV2 evroRiaV2;
    private String server;

    public static NetManagerV2 getInstance() {
        return instance;
    }

    public EvroRiaV2 NetManager() {
        if (!NetCfg.getServer().equals(server)) {
            server = NetCfg.getServer();
            evroRiaV2 = new EvroRiaV2(server);
        }
        TokenManager.setToken(AccountMap.getAccountToken());
        return evroRiaV2;
    }
}
