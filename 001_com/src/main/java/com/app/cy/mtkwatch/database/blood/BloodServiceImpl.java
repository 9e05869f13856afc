/*
 * Gives blood pressure rows the shared save and by-day queries of BaseServiceImpl through a single
 * instance built at class load, which needs DbCfgUtil.init to have run first.
 */
package com.app.cy.mtkwatch.database.blood;

import com.app.cy.mtkwatch.database.BaseServiceImpl;

public class BloodServiceImpl extends BaseServiceImpl<BloodDataTable> {

    private static final BloodServiceImpl dao = new BloodServiceImpl();

    private BloodServiceImpl() {
        super(BloodDataTable.class);
    }

    public static BloodServiceImpl getInstance() {
        return dao;
    }
}
