package com.app.cy.common.main.device.activity.autoReplySms;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The switch of the SMS quick replies sent from the watch; each sync sends it again.
 */
public class ReplySmsSetActivity extends TitleSubActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_switch_set;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(R.string.label_auto_reply_sms);
        sv_sub_state.setOpened(SpMap.isAutoReplySms());
        sv_sub_state.setOnClickListener(v -> {
            SpMap.setAutoReplySms(sv_sub_state.isOpened());
            WristbandAutoReplySmsEnable enable = new WristbandAutoReplySmsEnable();
            enable.enable = sv_sub_state.isOpened();
            WristbandCommandManager.setAutoReplySmsEnable(enable);
        });
    }
}
