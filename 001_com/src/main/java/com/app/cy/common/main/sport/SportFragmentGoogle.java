package com.app.cy.common.main.sport;

/**
 * The sport tab where Google maps are used instead of Gaode (MapFlag): the same page.
 */
public class SportFragmentGoogle extends SportFragmentGaode {
}
