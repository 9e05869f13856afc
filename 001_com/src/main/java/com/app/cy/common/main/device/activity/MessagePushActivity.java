/*
 * Builds one switch row per message type from the stored push bean, or from a fresh bean when none
 * is stored, and adds a last row that opens the other apps' screen. The states array and set()
 * share one index order: position i in the array, the i-th name in msg_push_apps and case i in
 * set() must all mean the same app. Each toggle writes the one matching bean field, saves the
 * whole bean, then asks the push helper to update its reminders.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.main.device.activity.moreapp.MoreAppRemindActivity;
import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.MsgPushBean;

/**
 * One switch for each kind of message pushed to the watch (calls, SMS and the apps of
 * MsgPushBean, in the order of the msg_push_apps names), and the way to the other apps' list.
 * Each change is kept and reloaded by MsgPushHelper.
 */
public class MessagePushActivity extends TitleActivity {

    /**
     * The single bean that every row edits; saving it writes all switches at once.
     */
    private MsgPushBean bean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_rows;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_msg_push);
        bean = SharedPrefereceMessageHrLightScreen.read();
        if (bean == null) bean = new MsgPushBean();
        // Eighteen values, read once; changing the order here needs the same change in set() and
        // in the names array.
        boolean[] states = {bean.boolEnableCall, bean.boolEnableMessage, bean.boolEnableWecaht,
                bean.boolEnableQQ, bean.boolEnableFacebook, bean.boolEnableTwitter,
                bean.boolEnableWhatsApp, bean.boolEnableLinkedin, bean.boolEnableLine,
                bean.boolEnableTelegram, bean.boolEnableInstagram, bean.boolEnableTim,
                bean.boolEnableSkype, bean.boolEnableSnapchat, bean.boolEnableViber,
                bean.boolEnableKaKaoTalk, bean.boolEnableDiscord, bean.boolEnableOther};
        // The array needs at least as many entries as states, or names[i] throws.
        String[] names = getResources().getStringArray(R.array.msg_push_apps);
        LinearLayout llRows = findViewById(R.id.llRows);
        for (int i = 0; i < states.length; i++) {
            // The lambda needs a final copy of i, so each row keeps its own index.
            final int index = i;
            Switch row = (Switch) getLayoutInflater().inflate(R.layout.item_switch, llRows, false);
            row.setText(names[i]);
            row.setChecked(states[i]);
            row.setOnCheckedChangeListener((v, checked) -> {
                set(index, checked);
                // set() runs first, so the saved bean already carries the change.
                SharedPrefereceMessageHrLightScreen.save(bean);
                MsgPushHelper.getMsgPushHelper().updateRemind();
            });
            llRows.addView(row);
        }
        View more = getLayoutInflater().inflate(R.layout.item_text, llRows, false);
        ((TextView) more).setText(R.string.more_app_remind);
        more.setOnClickListener(v -> startActivity(MoreAppRemindActivity.class));
        llRows.addView(more);
    }

    /**
     * Maps a row index back to its field: indices 0 to 16 each have a case, and any other index,
     * here 17, sets boolEnableOther. For example, a tap on row 6 writes boolEnableWhatsApp.
     */
    private void set(int index, boolean open) {
        switch (index) {
            case 0: bean.boolEnableCall = open; break;
            case 1: bean.boolEnableMessage = open; break;
            case 2: bean.boolEnableWecaht = open; break;
            case 3: bean.boolEnableQQ = open; break;
            case 4: bean.boolEnableFacebook = open; break;
            case 5: bean.boolEnableTwitter = open; break;
            case 6: bean.boolEnableWhatsApp = open; break;
            case 7: bean.boolEnableLinkedin = open; break;
            case 8: bean.boolEnableLine = open; break;
            case 9: bean.boolEnableTelegram = open; break;
            case 10: bean.boolEnableInstagram = open; break;
            case 11: bean.boolEnableTim = open; break;
            case 12: bean.boolEnableSkype = open; break;
            case 13: bean.boolEnableSnapchat = open; break;
            case 14: bean.boolEnableViber = open; break;
            case 15: bean.boolEnableKaKaoTalk = open; break;
            case 16: bean.boolEnableDiscord = open; break;
            default: bean.boolEnableOther = open; break;
        }
    }
}
