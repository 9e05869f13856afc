package com.app.cy.mtkwatch.sp.bean;

/**
 * One text the watch offers as an automatic SMS reply.
 */
public class AutoSmsBean {
    public String content;
}
