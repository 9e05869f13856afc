package com.app.cy.common.base.utils;

import npBase.BaseCommon.widget.TitleBar;

public class TitleBarUtils {

    /**
     * The app's title bar look: dark title on a white bar.
     */
    public static void setTitleInThisApp(TitleBar titleBar) {
        titleBar.setTitleColor(titleBar.getResources().getColor(pack.common.cy.R.color.color3));
        titleBar.setBackgroundColor(titleBar.getResources().getColor(pack.common.cy.R.color.row_bg));
    }
}
