/*
 * Supplies the title and the per-day blood pressure text for the 30-day history list.
 */
package com.app.cy.common.main.health.activity.bp;

import com.app.cy.common.main.health.activity.DayHistoryActivity;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;

/**
 * Blood pressure history: the last blood pressure of each day.
 */
public class BPHistoryActivity extends DayHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.bp;
    }

    @Override
    protected String dayValue(String uid, String day) {
        BloodDataTable last = BloodServiceImpl.getInstance().findLast(uid, day);
        // High 120 and low 80 show as "120/80 mmHg". A day without a record returns null and is
        // skipped.
        return last == null ? null : last.getBpH() + "/" + last.getBpL() + " mmHg";
    }
}
