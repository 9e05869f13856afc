// Stand-in for npwidget's day/week/month/year switch (the year tab and the line before it have ids).
package npwidget.nopointer.combinationControl.date.dateType;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import npwidget.nopointer.R;
import npwidget.nopointer.combinationControl.date.NpDateType;

public class NpDateTypeSelectView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF2F80ED;
    private static final int NORMAL_COLOR = 0xFF666666;
    private final TextView[] tabs = new TextView[4];
    private NpDateTypeSelectCallback callback;

    public NpDateTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        String[] names = {"Day", "Week", "Month", "Year"};
        for (int i = 0; i < tabs.length; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                if (i == 3) {
                    line.setId(R.id.date_type_month_line);
                }
                addView(line, new LayoutParams(1, pad * 2));
            }
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setText(names[i]);
            NpDateType type = NpDateType.values()[i];
            tab.setOnClickListener(v -> {
                select(type);
                if (callback != null) {
                    callback.onSelect(type);
                }
            });
            tabs[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        tabs[3].setId(R.id.date_type_year);
        select(NpDateType.DAY);
    }

    private void select(NpDateType type) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == type.ordinal() ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /** The four tab names, in that order. */
    public void setDayWeekMonthYearText(String[] texts) {
        for (int i = 0; i < tabs.length && i < texts.length; i++) {
            tabs[i].setText(texts[i]);
        }
    }

    public void setDateTypeSelectCallback(NpDateTypeSelectCallback callback) {
        this.callback = callback;
    }
}
