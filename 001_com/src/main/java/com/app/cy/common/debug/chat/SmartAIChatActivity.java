package com.app.cy.common.debug.chat;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

/**
 * The debug AI chat ("type" 0 GPT, 1 Baidu): the conversation and the input. No chat service is
 * connected, so only the user's own messages are listed.
 */
public class SmartAIChatActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(getIntent().getIntExtra("type", 0) == 1 ? R.string.label_chat_baidu : R.string.label_chat_gpt);
        ArrayAdapter<String> messages = new ArrayAdapter<>(this, R.layout.item_text);
        ((ListView) findViewById(R.id.lvChat)).setAdapter(messages);
        EditText etChat = findViewById(R.id.etChat);
        findViewById(R.id.btnSend).setOnClickListener(v -> {
            String text = etChat.getText().toString().trim();
            if (text.isEmpty()) return;
            messages.add(text);
            etChat.setText("");
        });
    }
}
