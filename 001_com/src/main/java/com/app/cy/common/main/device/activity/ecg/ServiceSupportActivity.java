package com.app.cy.common.main.device.activity.ecg;

import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * Service and support of the ECG patch: what to do when it does not work as expected.
 */
public class ServiceSupportActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_ecg_service);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.ecg_service_text);
    }
}
