/*
 * Last ECG test instruction screen. It fills the shared progress bar completely, and its next step
 * is empty, so the next-step button here does nothing.
 */
package com.app.cy.common.main.bsecg;

import android.os.Bundle;

import com.app.cy.mtkwatch.R;

/**
 * 心电测试说明
 */
public class Info4Activity extends InfoCommonActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 1f marks step 4 of 4, a full bar.
        npRectProgressView.setProgress(1f);
    }


    @Override
    protected void next() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_info4;
    }
}
