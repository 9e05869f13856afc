package com.app.cy.common.net.entity;

/**
 * A dial of the server's list: its id ("0x" + the watch's hex id), preview image URL and package
 * URL (a zip holding its Clock file).
 */
public class CyDialInfo {
    public String code;
    public String cover;
    public String packageUrl;
}
