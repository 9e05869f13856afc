/*
 * Shows the stored alarms at once, then starts a read from the watch. When the observer reports
 * GET_DEV_CLOCK, the whole list is rebuilt from storage on the UI thread.
 */
package com.app.cy.common.main.device.activity.clock;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.main.TextListActivity;
import com.app.cy.common.sp.SharedPrefereceClock;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.ClockBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pack.common.cy.observer.ObjType;

/**
 * The watch's alarms (numbers 0 to 4): read from the watch on opening, listed as they arrive.
 */
public class ClockListActivity extends TextListActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_clock);
        showClocks();
        BleHelper.getInstance().startClockData();
    }

    private void showClocks() {
        List<String> rows = new ArrayList<>();
        for (int number = 0; number < 5; number++) {
            ClockBean bean = SharedPrefereceClock.read(number);
            // A number with nothing stored is skipped, so there may be fewer than five rows.
            if (bean == null) continue;
            // Locale.US keeps ASCII digits; hour 7 and minute 5 give 07:05, followed by the on or
            // off label.
            rows.add(String.format(Locale.US, "%02d:%02d    ", bean.hour, bean.minute)
                    + getString(bean.enable ? R.string.label_on : R.string.label_off));
        }
        showList(rows);
    }

    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        // The isFinishing check keeps the list from being rebuilt once the screen is closing.
        if (objType == ObjType.GET_DEV_CLOCK && !isFinishing()) {
            runOnUiThread(this::showClocks);
        }
    }
}
