package com.app.cy.common.main.health.activity;

import com.app.cy.common.main.TextListActivity;
import com.app.cy.common.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.common.DateTimeUtils;

/**
 * The history of one health value: the last record of each of the past 30 days, newest first.
 */
public abstract class DayHistoryActivity extends TextListActivity {

    protected abstract int titleRes();

    /**
     * The text of the day's last record, or null when the day has none. day is yyyy-MM-dd.
     */
    protected abstract String dayValue(String uid, String day);

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(titleRes());
        String uid = UserUtil.getUid();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            String day = format.format(DateTimeUtils.getTheDayAfterDate(new Date(), -i));
            String value = dayValue(uid, day);
            if (value != null) rows.add(day + "    " + value);
        }
        showList(rows);
    }
}
