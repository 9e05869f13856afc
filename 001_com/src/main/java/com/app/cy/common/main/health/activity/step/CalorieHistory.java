/*
 * Supplies the title and the per-day calorie text for the 30-day history list.
 */
package com.app.cy.common.main.health.activity.step;

import com.app.cy.common.main.health.activity.DayHistoryActivity;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;

/**
 * Calorie history: each day's calories (stored in calories, shown in Kcal).
 */
public class CalorieHistory extends DayHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.label_calorie;
    }

    @Override
    protected String dayValue(String uid, String day) {
        StepDataTable last = StepServiceImpl.getInstance().findLast(uid, day);
        // The cast truncates: 2500 becomes 2.5, which shows as "2 Kcal". A day under 1000 shows "0
        // Kcal" but is still listed.
        return last == null ? null : (int) (last.getCalorie() / 1000f) + " Kcal";
    }
}
