package com.app.cy.common.main.ring.sleep;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * Shown once a ring is bound: how to wear it so that sleep and heart rate are measured well.
 */
public class RingWearInfoActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_ring_wear);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.ring_wear_text);
        Button btnText = findViewById(R.id.btnText);
        btnText.setVisibility(View.VISIBLE);
        btnText.setText(R.string.finish);
        btnText.setOnClickListener(v -> finish());
    }
}
