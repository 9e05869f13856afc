package com.app.cy.mtkwatch.database;

/**
 * A reading kept as the text it is shown with, e.g. "72" (heart rate) or "36.5" (temperature).
 */
public class NumberDataTable extends BaseDataTable {
    public String number;

    public String getNumber() {
        return number;
    }
}
