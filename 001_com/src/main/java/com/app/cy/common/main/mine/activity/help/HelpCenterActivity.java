/*
 * Shows the help page as fixed text: the shared activity_text layout, also used by other text
 * pages, gets the help center title and the help text from string resources.
 */
package com.app.cy.common.main.mine.activity.help;

import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * Help: answers to the common questions about pairing and syncing.
 */
public class HelpCenterActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_help_center);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.help_text);
    }
}
