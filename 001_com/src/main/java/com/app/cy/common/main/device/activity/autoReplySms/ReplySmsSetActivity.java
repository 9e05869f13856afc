package com.app.cy.common.main.device.activity.autoReplySms;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The SMS quick replies sent from the watch: their switch (each sync sends it again) and their
 * texts. A tapped text goes into the field to be edited or deleted; Save adds the field's text, or
 * puts it in place of the tapped one. The texts are kept and written to the watch as the sync
 * writes them.
 */
public class ReplySmsSetActivity extends TitleSubActivity {

    private final List<AutoSmsBean> replies = new ArrayList<>();
    /** the tapped text, or -1 */
    private int editing = -1;
    private LinearLayout llReplies;
    private EditText etReply;

    @Override
    protected int loadLayout() {
        return R.layout.activity_reply_sms_set;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(R.string.label_auto_reply_sms);
        sv_sub_state.setOpened(SpMap.isAutoReplySms());
        sv_sub_state.setOnClickListener(v -> {
            SpMap.setAutoReplySms(sv_sub_state.isOpened());
            WristbandAutoReplySmsEnable enable = new WristbandAutoReplySmsEnable();
            enable.enable = sv_sub_state.isOpened();
            WristbandCommandManager.setAutoReplySmsEnable(enable);
        });
        llReplies = findViewById(R.id.llReplies);
        etReply = findViewById(R.id.etReply);
        List<AutoSmsBean> saved = SharedPrefereceAutoSms.read();
        if (saved != null) replies.addAll(saved);
        showReplies();
        findViewById(R.id.btnSaveReply).setOnClickListener(v -> {
            String text = etReply.getText().toString();
            if (TextUtils.isEmpty(text)) return;
            if (editing < 0) {
                editing = replies.size();
                replies.add(new AutoSmsBean());
            }
            replies.get(editing).content = text;
            saveReplies();
        });
        findViewById(R.id.btnDeleteReply).setOnClickListener(v -> {
            if (editing < 0) return;
            replies.remove(editing);
            saveReplies();
        });
    }

    private void showReplies() {
        editing = -1;
        etReply.setText("");
        llReplies.removeAllViews();
        for (int i = 0; i < replies.size(); i++) {
            int index = i;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_text, llReplies, false);
            row.setText(replies.get(i).content);
            row.setOnClickListener(v -> {
                editing = index;
                etReply.setText(replies.get(index).content);
            });
            llReplies.addView(row);
        }
    }

    /** Keeps the texts and writes them to the watch: one write per text, or an empty one for none. */
    private void saveReplies() {
        SharedPrefereceAutoSms.save(replies);
        if (replies.isEmpty()) {
            write(0, 0, "");
        }
        for (int i = 0; i < replies.size(); i++) {
            write(replies.size(), i, replies.get(i).content);
        }
        showReplies();
    }

    private static void write(int total, int number, String text) {
        WristbandAutoReplySmsData data = new WristbandAutoReplySmsData();
        data.total = total;
        data.number = number;
        data.smsData = text;
        WristbandCommandManager.setAutoReplySmsContent(data);
    }
}
