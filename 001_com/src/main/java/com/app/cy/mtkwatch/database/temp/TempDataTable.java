package com.app.cy.mtkwatch.database.temp;

import com.app.cy.mtkwatch.database.NumberDataTable;

/**
 * One body temperature reading.
 */
public class TempDataTable extends NumberDataTable {
}
