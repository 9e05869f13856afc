package com.app.cy.mtkwatch.database.hr;

import com.app.cy.mtkwatch.database.NumberDataTable;

/**
 * One heart rate reading.
 */
public class HrDataTable extends NumberDataTable {
}
