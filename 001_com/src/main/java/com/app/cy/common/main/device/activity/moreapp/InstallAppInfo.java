package com.app.cy.common.main.device.activity.moreapp;

/**
 * An installed app that can be chosen for message alerts.
 */
public class InstallAppInfo {
    public String appName;
    public String packageName;

    public InstallAppInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }
}
