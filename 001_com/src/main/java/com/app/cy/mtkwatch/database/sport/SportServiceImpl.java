/*
 * Reads one user's sport records, newest first by the date column, through the one shared
 * instance: either all of them or only the newest.
 */
package com.app.cy.mtkwatch.database.sport;

import com.app.cy.mtkwatch.database.BaseServiceImpl;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class SportServiceImpl extends BaseServiceImpl<SportDataTable> {

    private static final SportServiceImpl dao = new SportServiceImpl();

    private SportServiceImpl() {
        super(SportDataTable.class);
    }

    public static SportServiceImpl getInstance() {
        return dao;
    }

    /**
     * The latest record of any day, or null.
     */
    public SportDataTable getLastData(String uid) {
        // Sorting by date descending with limit 1 leaves at most the newest row, and first hands
        // that row back.
        return first(QueryBuilder.create(SportDataTable.class).where("uid=?", uid).appendOrderDescBy("date").limit("1"));
    }

    /**
     * Every record, the latest first.
     */
    public List<SportDataTable> findAll(String uid) {
        return liteOrm.query(QueryBuilder.create(SportDataTable.class).where("uid=?", uid).appendOrderDescBy("date"));
    }
}
