/*
 * Second of four ECG test instruction screens. It fills the shared progress bar halfway, and its
 * next step passes Info3Activity to startActivity.
 */
package com.app.cy.common.main.bsecg;

import android.os.Bundle;

import com.app.cy.mtkwatch.R;

/**
 * 心电测试说明
 */
public class Info2Activity extends InfoCommonActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 0.5 marks step 2 of 4.
        npRectProgressView.setProgress(0.5f);
    }


    @Override
    protected void next() {
        startActivity(Info3Activity.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_info2;
    }
}
