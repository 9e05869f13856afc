/*
 * Supplies the title and the per-day temperature text for the 30-day history list.
 */
package com.app.cy.common.main.health.activity.temp;

import com.app.cy.common.main.health.activity.DayHistoryActivity;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;

/**
 * Temperature history: the last temperature of each day.
 */
public class TempHistoryActivity extends DayHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.label_temp;
    }

    @Override
    protected String dayValue(String uid, String day) {
        TempDataTable last = TempServiceImpl.getInstance().findLast(uid, day);
        // The stored number is shown as is. A day without a record returns null and is skipped.
        return last == null ? null : last.getNumber();
    }
}
