package com.app.cy.common.net.entity;

/**
 * A dial of the server's list: its id ("0x" + the watch's hex id) and preview image URL.
 */
public class CyDialInfo {
    public String code;
    public String cover;
}
