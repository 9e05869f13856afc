/*
 * Hands out the one shared access object for blood oxygen rows; BaseServiceImpl stores and reads
 * OxDataTable for it.
 */
package com.app.cy.mtkwatch.database.ox;

import com.app.cy.mtkwatch.database.BaseServiceImpl;

public class OxServiceImpl extends BaseServiceImpl<OxDataTable> {

    private static final OxServiceImpl dao = new OxServiceImpl();

    private OxServiceImpl() {
        super(OxDataTable.class);
    }

    public static OxServiceImpl getInstance() {
        return dao;
    }
}
