/*
 * Supplies the title and the per-day blood oxygen text for the 30-day history list.
 */
package com.app.cy.common.main.health.activity.bo;

import com.app.cy.common.main.health.activity.DayHistoryActivity;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;

/**
 * Blood oxygen history: the last blood oxygen of each day.
 */
public class BOHistoryActivity extends DayHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.label_bo;
    }

    @Override
    protected String dayValue(String uid, String day) {
        OxDataTable last = OxServiceImpl.getInstance().findLast(uid, day);
        // A record with number 97 shows as "97%". A null return leaves that day out of the list.
        return last == null ? null : last.getNumber() + "%";
    }
}
