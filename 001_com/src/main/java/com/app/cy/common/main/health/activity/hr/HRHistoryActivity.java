/*
 * Supplies the title and the per-day heart rate text for the 30-day history list.
 */
package com.app.cy.common.main.health.activity.hr;

import com.app.cy.common.main.health.activity.DayHistoryActivity;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;

/**
 * Heart rate history: the last heart rate of each day.
 */
public class HRHistoryActivity extends DayHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.hr;
    }

    @Override
    protected String dayValue(String uid, String day) {
        HrDataTable last = HrServiceImpl.getInstance().findLast(uid, day);
        // The stored number is shown as is, with no unit. A day without a record returns null and
        // is skipped.
        return last == null ? null : last.getNumber();
    }
}
