/*
 * Hands out the one shared access object for body temperature rows; BaseServiceImpl stores and
 * reads TempDataTable for it.
 */
package com.app.cy.mtkwatch.database.temp;

import com.app.cy.mtkwatch.database.BaseServiceImpl;

public class TempServiceImpl extends BaseServiceImpl<TempDataTable> {

    private static final TempServiceImpl dao = new TempServiceImpl();

    private TempServiceImpl() {
        super(TempDataTable.class);
    }

    public static TempServiceImpl getInstance() {
        return dao;
    }
}
