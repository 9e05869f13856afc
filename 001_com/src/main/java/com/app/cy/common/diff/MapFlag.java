package com.app.cy.common.diff;

/**
 * Build flavour: the sport page's map, AMap (Gaode) or Google.
 */
public class MapFlag {
    public static boolean isUseGaodeo = true;
}
