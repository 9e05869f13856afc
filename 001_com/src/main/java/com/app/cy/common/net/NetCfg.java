package com.app.cy.common.net;

import android.text.TextUtils;

import com.app.cy.common.sp.SpMap;

/**
 * Server addresses. The production and test servers come from settings (system properties
 * cy.server and cy.server.test, e.g. http://127.0.0.1:8080); the one chosen on the debug screen
 * (SpMap debugServer) wins over production.
 */
public class NetCfg {

    public static String getServerByPro() {
        return System.getProperty("cy.server", "https://customer.vendor.example");
    }

    public static String getServerByTest() {
        return System.getProperty("cy.server.test", getServerByPro());
    }

    /**
     * The server the requests go to
     */
    public static String getServer() {
        String server = SpMap.getDebugServer();
        return TextUtils.isEmpty(server) ? getServerByPro() : server;
    }

    public static String getPrivacyUrl() {
        return getServer() + "/files/privacy.html";
    }

    public static String getUserUrl() {
        return getServer() + "/files/agreement.html";
    }
}
