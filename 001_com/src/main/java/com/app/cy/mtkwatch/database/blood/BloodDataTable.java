/*
 * One blood pressure row: the two mmHg values bpH and bpL, added to BaseDataTable's uid, time and
 * type columns.
 */
package com.app.cy.mtkwatch.database.blood;

import com.app.cy.mtkwatch.database.BaseDataTable;

/**
 * One blood pressure reading (mmHg).
 */
public class BloodDataTable extends BaseDataTable {
    public int bpH;
    public int bpL;

    public int getBpH() {
        return bpH;
    }

    public int getBpL() {
        return bpL;
    }
}
