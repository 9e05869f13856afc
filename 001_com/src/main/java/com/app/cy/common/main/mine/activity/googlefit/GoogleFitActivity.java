/*
 * Shows a fixed page: the shared activity_text layout gets the Google Fit title and its
 * explanatory text, both from string resources, and nothing else is loaded or changed.
 */
package com.app.cy.common.main.mine.activity.googlefit;

import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * The Google Fit page: what linking with Google Fit needs.
 */
public class GoogleFitActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_google_fit);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.google_fit_text);
    }
}
