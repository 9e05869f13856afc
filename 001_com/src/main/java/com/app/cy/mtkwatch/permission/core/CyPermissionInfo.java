package com.app.cy.mtkwatch.permission.core;

/**
 * The runtime permissions of one request and the message that tells the user why.
 */
public class CyPermissionInfo {

    final String[] permissions;

    String message;

    public CyPermissionInfo(String... permissions) {
        this.permissions = permissions;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
