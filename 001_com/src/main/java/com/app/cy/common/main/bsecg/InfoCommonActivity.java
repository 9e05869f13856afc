/*
 * Base for the ECG instruction screens. After the title activity sets itself up, it styles the
 * rounded progress bar and turns the title bar's right text into a next-step button that calls
 * next(). Subclasses set the progress value after calling super.initView, and decide in next()
 * where the flow goes.
 */
package com.app.cy.common.main.bsecg;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;

public abstract class InfoCommonActivity extends TitleActivity {

    @BindView(R.id.npRectProgressView)
    protected NpRectProgressView npRectProgressView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        npRectProgressView.setBgColor(getResources().getColor(R.color.color9));
        npRectProgressView.setProgressColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        npRectProgressView.setUseRoundMode(true);
        titleBar.setRightText(R.string.next_step);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

    }

    /**
     * Called on each tap of the right title text. A subclass may leave it empty to end the flow.
     */
    protected abstract void next();

}
