// Stand-in for XUI's tab indicator: a row of titled tabs, the chosen one in the accent colour; a tap goes to the listener.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyIndicator extends LinearLayout {
    public interface onTabClickListener {
        void onTabClick(String title, int position);
    }

    private onTabClickListener listener;

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            int position = i;
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    public void setOnTabClickListener(onTabClickListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? 0xFF1E88E5 : 0xFF999999);
        }
        if (listener != null) {
            listener.onTabClick(((TextView) getChildAt(position)).getText().toString(), position);
        }
    }
}
