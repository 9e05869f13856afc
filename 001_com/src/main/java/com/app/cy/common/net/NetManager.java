/*
 * Sends three GET queries to the server NetCfg picks, which is read on each call, so a server
 * chosen on the debug screen applies to the next request; CyParser turns each reply into the
 * CyRespData that reaches the listener.
 */
package com.app.cy.common.net;

import android.net.Uri;

import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.common.sp.SpMap;

import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.apply.entity.response.dial.RespDialPageData;
import evroria.sdk.net.encapsulation.core.OkHttpCore;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyParser;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import pack.common.cy.app.AppUpgInfo;

/**
 * The v1 queries (GET on NetCfg's server, answered as CyRespData): app update, dial list, firmware.
 */
public class NetManager {

    private static final NetManager netManager = new NetManager();

    public static NetManager getNetManager() {
        return netManager;
    }

    public void getAppCheckCustom(CyResponseListener<CyRespData<AppUpgInfo>> listener) {
        get("/v1/app/check", listener);
    }

    /**
     * type is URL-encoded, so a space or an & in it cannot break the query string.
     */
    public void getDialListCustom(String type, CyResponseListener<CyRespData<RespDialPageData<CyDialInfo>>> listener) {
        get("/v1/dial/list?type=" + Uri.encode(type), listener);
    }

    /**
     * The newest firmware for the bound device (its name and version as it reported them)
     */
    public void getFirmware(CyResponseListener<CyRespData<RespFirmware>> listener) {
        get("/v1/firmware?name=" + Uri.encode(SpMap.getDeviceRealName())
                + "&version=" + Uri.encode(SpMap.getDeviceFirmware()), listener);
    }

    private void get(String path, CyResponseListener listener) {
        // The raw listener type lets this one helper serve all three reply types; the full address
        // is the server plus the path with its query.
        OkHttpCore.getRequestSync(NetCfg.getServer() + path, new CyParser(listener));
    }
}
