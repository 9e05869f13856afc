package com.app.cy.mtkwatch.database.ox;

import com.app.cy.mtkwatch.database.NumberDataTable;

/**
 * One blood oxygen reading.
 */
public class OxDataTable extends NumberDataTable {
}
