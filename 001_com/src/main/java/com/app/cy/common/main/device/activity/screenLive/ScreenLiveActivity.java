/*
 * Shows a single-choice list of screen-on times and checks the stored one. A tap stores the chosen
 * seconds in SpMap and sends them with WristbandCommandManager.setScreenLive.
 */
package com.app.cy.common.main.device.activity.screenLive;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.cy.common.main.TextListActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * How long the watch screen stays on: one choice of seconds, sent to the watch and kept.
 */
public class ScreenLiveActivity extends TextListActivity {

    /**
     * Values are in seconds, and their order is the row order, so a row's position indexes this
     * array.
     */
    private static final int[] SECONDS = {5, 10, 15, 20, 25, 30};

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_screen_live);
        List<String> rows = new ArrayList<>();
        for (int s : SECONDS) rows.add(getString(R.string.screen_live_seconds, s));
        lvList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        for (int i = 0; i < SECONDS.length; i++) {
            // If the stored time is not one of these values, no row starts checked.
            if (SECONDS[i] == SpMap.getScreenLiveTime()) lvList.setItemChecked(i, true);
        }
        lvList.setOnItemClickListener((parent, view, position, id) -> {
            // The value is stored locally before the command is sent, so the list shows it next
            // time even if sending fails.
            SpMap.setScreenLiveTime(SECONDS[position]);
            WristbandCommandManager.setScreenLive(new WristbandScreenLive(SECONDS[position]));
        });
    }
}
