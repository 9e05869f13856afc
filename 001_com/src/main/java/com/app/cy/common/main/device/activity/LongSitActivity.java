/*
 * Reads the stored long-sit setting, or a default object when none is stored, and shows its enable
 * flag on the switch. Each click copies the switch state into that same object, sends the whole
 * object to the watch and stores it again, so the other fields are sent again unchanged.
 */
package com.app.cy.common.main.device.activity;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceLongsit;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.LongsitBean;

import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The sedentary reminder switch. The rest of the setting stays as the watch last reported it.
 */
public class LongSitActivity extends TitleSubActivity {

    private WristbandLongSit longSit;

    @Override
    protected int loadLayout() {
        return R.layout.activity_switch_set;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(R.string.label_longsit);
        LongsitBean bean = SharedPrefereceLongsit.read();
        // mapping converts both ways between the stored bean and the watch object.
        longSit = bean == null ? new WristbandLongSit() : LongsitBean.mapping(bean);
        sv_sub_state.setOpened(longSit.enable);
        sv_sub_state.setOnClickListener(v -> {
            longSit.enable = sv_sub_state.isOpened();
            WristbandCommandManager.setDeviceLongSit(longSit);
            SharedPrefereceLongsit.save(LongsitBean.mapping(longSit));
        });
    }
}
