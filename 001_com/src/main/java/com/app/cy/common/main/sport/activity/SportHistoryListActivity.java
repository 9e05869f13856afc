/*
 * Builds one text row per workout that SportServiceImpl stores for the current user, in the order
 * findAll returns them, and shows the rows in the base list.
 */
package com.app.cy.common.main.sport.activity;

import com.app.cy.common.main.TextListActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The workouts stored from the device, the latest first: date, length and sport type.
 */
public class SportHistoryListActivity extends TextListActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_sport);
        List<String> rows = new ArrayList<>();
        for (SportDataTable sport : SportServiceImpl.getInstance().findAll(UserUtil.getUid())) {
            int time = sport.getSportTime();
            // The time is split as time / 60 and time % 60 with two digits for the remainder, e.g.
            // 125 gives 2:05.
            rows.add(sport.getDate() + "    " + String.format(Locale.US, "%d:%02d", time / 60, time % 60)
                    + "    " + getString(R.string.sport_type, sport.getSportType()));
        }
        showList(rows);
    }
}
