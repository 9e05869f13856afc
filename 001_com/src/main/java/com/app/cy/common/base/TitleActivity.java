package com.app.cy.common.base;

import android.view.View;

import com.app.cy.common.base.utils.TitleBarUtils;

import npBase.BaseCommon.widget.TitleBar;

/**
 * A screen with the app's title bar (its layout includes include_title_bar); back closes it.
 */
public abstract class TitleActivity extends BaseActivity {

    protected TitleBar titleBar;

    protected View titleLine;

    @Override
    protected void initView() {
        titleBar.setLeftImage(pack.common.cy.R.mipmap.ico_back_black);
        TitleBarUtils.setTitleInThisApp(titleBar);
        titleBar.setLeftViewOnClickListener(v -> finish());
    }
}
