/*
 * Third of four ECG test instruction screens. It fills the shared progress bar to three quarters,
 * and its next step passes Info4Activity to startActivity.
 */
package com.app.cy.common.main.bsecg;

import android.os.Bundle;

import com.app.cy.mtkwatch.R;

/**
 * 心电测试说明
 */
public class Info3Activity extends InfoCommonActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 0.75 marks step 3 of 4.
        npRectProgressView.setProgress(0.75f);
    }


    @Override
    protected void next() {
        startActivity(Info4Activity.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_info3;
    }
}
