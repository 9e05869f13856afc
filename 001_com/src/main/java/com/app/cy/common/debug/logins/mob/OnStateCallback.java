/*
 * Callback with one no-argument method, for notifying a listener without passing any data.
 */
package com.app.cy.common.debug.logins.mob;

public interface OnStateCallback {
    void onState();
}
