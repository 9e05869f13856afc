package com.app.cy.mtkwatch.permission.cyImpl.permission;

/**
 * The end of a permission request.
 */
public interface PermissionCallback {
    /** true when every permission asked for is granted */
    void onGetPermissionResult(boolean isSuccess);

    /** the user declined the explanation, so the system was not asked */
    void onDisagree();
}
