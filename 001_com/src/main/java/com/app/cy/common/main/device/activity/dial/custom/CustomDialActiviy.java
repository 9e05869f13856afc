package com.app.cy.common.main.device.activity.dial.custom;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * The custom watch face screen: its title only so far.
 */
public class CustomDialActiviy extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_custom_dial);
    }
}
