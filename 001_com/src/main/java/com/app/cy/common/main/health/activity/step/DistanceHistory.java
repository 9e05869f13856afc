/*
 * Supplies the title and the per-day distance text, in kilometres or miles, for the 30-day history
 * list.
 */
package com.app.cy.common.main.health.activity.step;

import com.app.cy.common.main.health.activity.DayHistoryActivity;
import com.app.cy.mtkwatch.R;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;

import java.util.Locale;

/**
 * Distance history: each day's distance (stored in metres) in the chosen unit.
 */
public class DistanceHistory extends DayHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.label_distance;
    }

    @Override
    protected String dayValue(String uid, String day) {
        StepDataTable last = StepServiceImpl.getInstance().findLast(uid, day);
        if (last == null) return null;
        // Metres are converted to kilometres first, so 1234 becomes 1.234.
        float km = last.getDistance() / 1000f;
        // Locale.US keeps a dot as the decimal separator, so 1.234 prints as "1.23" followed by
        // the kilometre unit. Otherwise the value is converted to miles and shown with two
        // decimals.
        if (UnitChangeHelper.isDlhCN()) return String.format(Locale.US, "%.2f %s", km, UnitChangeHelper.getUnit_KM());
        return String.format(Locale.US, "%.2f %s", UnitChangeHelper.km2MileValue(km), UnitChangeHelper.getUnit_Mile());
    }
}
