// Stand-in for npwidget's sleep stage chart: one bar per stage entry, a row per stage; tap to select one.
package npwidget.nopointer.sleepView.sleepStateAreaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import npwidget.nopointer.sleepView.NpSleepEntry;

public class NpSleepStateAreaView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] stateColors = {0xFF5B3ED8, 0xFF9C7CF2, 0xFF36C3E0, 0xFFF5B94A};
    private List<NpSleepEntry> entries = new ArrayList<>();
    private PartSelectCallback partSelectCallback;
    private int selectIndex = -1;

    public NpSleepStateAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface PartSelectCallback {
        void onSelect(int selectIndex, NpSleepEntry npSleepEntry);

        /** Text drawn above the selected entry. */
        String drawText(NpSleepEntry npSleepEntry);
    }

    public void setPartSelectCallback(PartSelectCallback partSelectCallback) {
        this.partSelectCallback = partSelectCallback;
    }

    /** One colour per stage; an entry's sleepType picks its colour and row (row 0 at the top). */
    public void setStateColors(int... colors) {
        stateColors = colors;
        invalidate();
    }

    /** The stages in time order. */
    public void setNpSleepEntryList(List<NpSleepEntry> entries) {
        this.entries = entries;
        selectIndex = -1;
        invalidate();
    }

    private float x(long time) {
        long from = entries.get(0).getStartTime();
        long span = Math.max(1, entries.get(entries.size() - 1).getEndTime() - from);
        return getWidth() * (float) (time - from) / span;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (entries.isEmpty()) {
            return;
        }
        float top = paint.getTextSize() * 1.5f;
        float row = (getHeight() - top) / stateColors.length;
        for (int i = 0; i < entries.size(); i++) {
            NpSleepEntry e = entries.get(i);
            int type = Math.max(0, Math.min(stateColors.length - 1, e.getSleepType()));
            paint.setColor(stateColors[type]);
            paint.setAlpha(selectIndex < 0 || selectIndex == i ? 255 : 120);
            float y = top + row * type;
            canvas.drawRect(x(e.getStartTime()), y, x(e.getEndTime()), y + row, paint);
        }
        if (selectIndex >= 0 && partSelectCallback != null) {
            NpSleepEntry e = entries.get(selectIndex);
            paint.setColor(0xFF333333);
            canvas.drawText(partSelectCallback.drawText(e), (x(e.getStartTime()) + x(e.getEndTime())) / 2, paint.getTextSize(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entries.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < entries.size(); i++) {
                if (event.getX() <= x(entries.get(i).getEndTime()) || i == entries.size() - 1) {
                    selectIndex = i;
                    break;
                }
            }
            if (partSelectCallback != null) {
                partSelectCallback.onSelect(selectIndex, entries.get(selectIndex));
            }
            invalidate();
        }
        return true;
    }
}
