package com.app.cy.common.main.health.activity.sleep;

import com.app.cy.common.main.health.activity.DayHistoryActivity;
import com.app.cy.mtkwatch.R;
import com.app.cy.common.main.ring.sleep.utils.SleepUtils;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;

/**
 * Sleep history: the sleep time of each day's last record, as on the sleep card.
 */
public class SleepHistoryActivity extends DayHistoryActivity {

    @Override
    protected int titleRes() {
        return R.string.sleep;
    }

    @Override
    protected String dayValue(String uid, String day) {
        SleepDataTable last = SleepServiceImpl.getInstance().findLast(uid, day);
        return last == null ? null : SleepUtils.getTime(last.getTotal());
    }
}
