/*
 * Loads the stored do-not-disturb setting, or a default object when none is stored, and shows its
 * enable flag on the switch. A click writes the new state into that one object, sends all of it to
 * the watch with setNotRemind and saves it back, so every stored field other than enable goes out
 * unchanged.
 */
package com.app.cy.common.main.device.activity;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceNotRemind;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.NotRemindBean;

import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The do-not-disturb switch. The time span stays as the watch last reported it.
 */
public class NotRemindActivity extends TitleSubActivity {

    private WristbandNotRemind notRemind;

    @Override
    protected int loadLayout() {
        return R.layout.activity_switch_set;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(R.string.label_not_remind);
        NotRemindBean bean = SharedPrefereceNotRemind.read();
        notRemind = bean == null ? new WristbandNotRemind() : NotRemindBean.mapping(bean);
        sv_sub_state.setOpened(notRemind.enable);
        sv_sub_state.setOnClickListener(v -> {
            notRemind.enable = sv_sub_state.isOpened();
            WristbandCommandManager.setNotRemind(notRemind);
            SharedPrefereceNotRemind.save(NotRemindBean.mapping(notRemind));
        });
    }
}
