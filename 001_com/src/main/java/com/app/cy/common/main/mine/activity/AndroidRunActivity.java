/*
 * Shows the background-running advice and a button that opens the system battery optimisation
 * settings.
 */
package com.app.cy.common.main.mine.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * How to keep the app running in the background, with the way to the battery optimisation
 * settings.
 */
public class AndroidRunActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_android_run);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.android_run_text);
        Button btnText = findViewById(R.id.btnText);
        // The button is made visible here; AboutActivity uses the same layout and leaves it alone.
        btnText.setVisibility(View.VISIBLE);
        btnText.setText(R.string.label_open_settings);
        btnText.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
    }
}
