/*
 * Shows the app name and the installed version name in the shared text layout.
 */
package com.app.cy.common.main.mine.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_about);
        // If the package lookup fails, the version stays empty and the text still shows, with no
        // version in it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvText)).setText(getString(R.string.about_version, getString(R.string.app_name_main), version));
    }
}
