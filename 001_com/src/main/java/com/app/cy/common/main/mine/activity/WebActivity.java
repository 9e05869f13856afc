package com.app.cy.common.main.mine.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title == null ? "" : title);
        WebView webView = findViewById(R.id.webView);
        // links open here, not in a browser
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
