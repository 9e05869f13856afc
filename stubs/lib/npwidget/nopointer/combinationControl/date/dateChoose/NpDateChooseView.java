// Stand-in for npwidget's date range chooser: "<  range  >", stepping one day, week (from Monday), month or year.
package npwidget.nopointer.combinationControl.date.dateChoose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class NpDateChooseView extends LinearLayout {
    private final TextView previous;
    private final TextView range;
    private final TextView next;
    private NpDataChooseCallback callback;
    private NpDateType dateType = NpDateType.DAY;
    private final Calendar start = Calendar.getInstance();

    public NpDateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        previous = text("<");
        range = text("");
        next = text(">");
        addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(range, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        previous.setOnClickListener(v -> move(-1));
        next.setOnClickListener(v -> move(1));
    }

    private TextView text(String s) {
        TextView t = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad / 2, pad, pad / 2);
        t.setGravity(Gravity.CENTER);
        t.setText(s);
        return t;
    }

    public void setNpDataChooseCallback(NpDataChooseCallback callback) {
        this.callback = callback;
    }

    /** Goes to the current day, week, month or year and reports it. */
    public void setDateType(NpDateType dateType) {
        this.dateType = dateType;
        start.setTimeInMillis(System.currentTimeMillis());
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (dateType == NpDateType.WEEK) {
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (dateType == NpDateType.MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else if (dateType == NpDateType.YEAR) {
            start.set(Calendar.DAY_OF_YEAR, 1);
        }
        report();
    }

    /** One range back or forward; never past the current one. */
    private void move(int step) {
        Calendar moved = (Calendar) start.clone();
        moved.add(unit(), dateType == NpDateType.WEEK ? 7 * step : step);
        if (moved.getTimeInMillis() > System.currentTimeMillis()) {
            return;
        }
        start.setTimeInMillis(moved.getTimeInMillis());
        report();
    }

    private int unit() {
        switch (dateType) {
            case MONTH:
                return Calendar.MONTH;
            case YEAR:
                return Calendar.YEAR;
            default:
                return Calendar.DAY_OF_MONTH;
        }
    }

    private void report() {
        Calendar end = (Calendar) start.clone();
        end.add(unit(), dateType == NpDateType.WEEK ? 7 : 1);
        end.add(Calendar.MILLISECOND, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        switch (dateType) {
            case DAY:
                range.setText(day.format(start.getTime()));
                break;
            case WEEK:
                range.setText(day.format(start.getTime()) + " ~ " + day.format(end.getTime()));
                break;
            case MONTH:
                range.setText(new SimpleDateFormat("yyyy-MM", Locale.US).format(start.getTime()));
                break;
            default:
                range.setText(String.valueOf(start.get(Calendar.YEAR)));
        }
        if (callback != null) {
            callback.onSelectDate(new NpDateBean(dateType, start.getTime(), end.getTime()));
        }
    }
}
