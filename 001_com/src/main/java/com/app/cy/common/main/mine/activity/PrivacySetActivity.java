/*
 * Builds a two-row menu in activity_rows; each row opens its page in WebActivity.
 */
package com.app.cy.common.main.mine.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.net.NetCfg;
import com.app.cy.mtkwatch.R;

/**
 * The privacy policy and the user agreement, each opened in WebActivity.
 */
public class PrivacySetActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_rows;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_privacy_set);
        LinearLayout llRows = findViewById(R.id.llRows);
        addRow(llRows, R.string.privacy_3, NetCfg.getPrivacyUrl());
        addRow(llRows, R.string.privacy_5, NetCfg.getUserUrl());
    }

    private void addRow(LinearLayout llRows, int titleRes, String url) {
        // The row is inflated with the container as parent but not attached, which gives it the
        // container's layout params; addView then adds it, so rows appear in call order.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_text, llRows, false);
        row.setText(titleRes);
        row.setOnClickListener(v -> startActivity(new Intent(this, WebActivity.class)
                .putExtra("title", getString(titleRes)).putExtra("url", url)));
        llRows.addView(row);
    }
}
