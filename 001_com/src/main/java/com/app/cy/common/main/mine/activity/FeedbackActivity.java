/*
 * Collects feedback text and, on submit, offers it to any app that accepts plain text.
 */
package com.app.cy.common.main.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.login.AccountAnimUtils;
import com.app.cy.mtkwatch.R;

/**
 * Feedback: the written text is handed to an app of the user's choice to send.
 */
public class FeedbackActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_feedback);
        titleBar.setRightText(R.string.submit);
        EditText etFeedback = findViewById(R.id.etFeedback);
        titleBar.setRightViewOnClickListener(v -> {
            String text = etFeedback.getText().toString().trim();
            // Text that is empty or only spaces shakes the field and sends nothing.
            if (TextUtils.isEmpty(text)) {
                AccountAnimUtils.playShake(etFeedback);
                return;
            }
            // The subject and the body travel as the standard send extras, so the chosen app can
            // prefill both.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.label_feedback))
                    .putExtra(Intent.EXTRA_TEXT, text);
            // A chooser asks the user for an app on every submit.
            startActivity(Intent.createChooser(send, getString(R.string.label_feedback)));
        });
    }
}
