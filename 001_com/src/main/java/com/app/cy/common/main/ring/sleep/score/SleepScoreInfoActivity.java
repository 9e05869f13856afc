/*
 * Builds one text page for a rated sleep value: an optional first line with the bean's value and
 * rating, then the range and explanation chosen by type, then the nap times when the bean has
 * them.
 */
package com.app.cy.common.main.ring.sleep.score;

import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.main.ring.sleep.SleepDetailAdapter;
import com.app.cy.common.main.ring.sleep.SleepDetailBean;
import com.app.cy.mtkwatch.R;

/**
 * One rated sleep value ("type" 1 to 6: total, deep, light, REM, wake-ups, naps): what it is and
 * its normal range, and, with a "sleepDetailBean" from the sleep page, the value, its rating and
 * the naps' times.
 */
public class SleepScoreInfoActivity extends TitleActivity {

    /**
     * TITLES, RANGES and INFOS are read together at index type - 1; SleepKnowledgeListActivity
     * also reads TITLES and RANGES, so the order of all three arrays must stay the same.
     */
    public static final int[] TITLES = {R.string.sleep_score_1, R.string.sleep_score_2, R.string.sleep_score_3,
            R.string.sleep_score_4, R.string.sleep_score_5, R.string.sleep_score_6};
    public static final int[] RANGES = {R.string.range_total_sleep, R.string.range_sleep_deep, R.string.range_sleep_light,
            R.string.range_sleep_REM, R.string.range_sleep_awakeCount, R.string.range_15_45_m};
    private static final int[] INFOS = {R.string.sleep_info_1, R.string.sleep_info_2, R.string.sleep_info_3,
            R.string.sleep_info_4, R.string.sleep_info_5, R.string.sleep_info_6};

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        // type is clamped to 1..6 before subtracting 1, so a missing extra gives index 0 and, for
        // example, 9 gives index 5; the index never leaves the arrays.
        int index = Math.max(1, Math.min(6, getIntent().getIntExtra("type", 1))) - 1;
        SleepDetailBean bean = (SleepDetailBean) getIntent().getSerializableExtra("sleepDetailBean");
        // With a bean the title is the bean's own titleRes, while range and info still follow
        // type, so a caller must send a type that matches the bean.
        titleBar.setTitle(bean == null ? TITLES[index] : bean.titleRes);
        StringBuilder text = new StringBuilder();
        if (bean != null) {
            // Value and rating share one line, separated by four spaces, above the range.
            text.append(bean.value).append("    ").append(SleepDetailAdapter.resultOf(this, bean)).append("\n");
        }
        text.append(getString(RANGES[index])).append("\n\n").append(getString(INFOS[index]));
        if (bean != null && bean.napPartListString != null) {
            text.append("\n\n").append(bean.napPartListString);
        }
        ((TextView) findViewById(R.id.tvText)).setText(text);
    }
}
