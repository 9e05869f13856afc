/*
 * Lists the six rated sleep values, each row being a title and its normal range taken from
 * SleepScoreInfoActivity's arrays, and opens that activity for the tapped row.
 */
package com.app.cy.common.main.ring.sleep.knowledge;

import android.content.Intent;

import com.app.cy.common.main.TextListActivity;
import com.app.cy.common.main.ring.sleep.score.SleepScoreInfoActivity;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The six things the sleep page rates, with their normal ranges; a tap explains one.
 */
public class SleepKnowledgeListActivity extends TextListActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.sleep);
        List<String> rows = new ArrayList<>();
        // type runs from 1 to 6 and indexes the arrays at type - 1; the tapped list position p is
        // sent as type p + 1, so row 0 opens type 1 and each row matches its info page.
        for (int type = 1; type <= 6; type++) {
            rows.add(getString(SleepScoreInfoActivity.TITLES[type - 1]) + "    " + getString(SleepScoreInfoActivity.RANGES[type - 1]));
        }
        showList(rows);
        lvList.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, SleepScoreInfoActivity.class).putExtra("type", position + 1)));
    }
}
