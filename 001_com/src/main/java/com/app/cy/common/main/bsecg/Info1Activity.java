/*
 * First of four ECG test instruction screens. It fills the shared progress bar to a quarter, and
 * its next step passes Info2Activity to startActivity.
 */
package com.app.cy.common.main.bsecg;

import android.os.Bundle;

import com.app.cy.mtkwatch.R;

/**
 * 心电测试说明
 */
public class Info1Activity extends InfoCommonActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 0.25 marks step 1 of 4.
        npRectProgressView.setProgress(0.25f);
    }


    @Override
    protected void next() {
        startActivity(Info2Activity.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_info1;
    }
}
