// Stand-in for npwidget's stacked column chart: tap a column to select it.
package npwidget.nopointer.chart.npChartColumnView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class NpChartColumnView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NpChartColumnBean bean;
    private String noDataText = "";
    private OnColumnSelectListener onColumnSelectListener;
    private int selectIndex = -1;
    private float clickRangeWidth;

    public NpChartColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface OnColumnSelectListener {
        void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int selectIndex);
    }

    public void setOnColumnSelectListener(OnColumnSelectListener listener) {
        this.onColumnSelectListener = listener;
    }

    /** Shown while there are no columns. */
    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    /** How far (px) beside a column a tap still selects it. */
    public void setClickRangeWidth(float clickRangeWidth) {
        this.clickRangeWidth = clickRangeWidth;
    }

    public void setChartColumnBean(NpChartColumnBean bean) {
        this.bean = bean;
        selectIndex = -1;
        invalidate();
    }

    private int count() {
        return bean == null ? 0 : bean.npChartColumnDataBeans.size();
    }

    private float bottom() {
        return getHeight() - paint.getTextSize() * 2;
    }

    private float x(int i) {
        return getWidth() * (i + 0.5f) / count();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count() == 0) {
            paint.setColor(0xFF999999);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float top = paint.getTextSize();
        float bottom = bottom();
        float scale = (bottom - top) / (bean.maxY <= 0 ? 1 : bean.maxY);
        for (int i = 1; i <= bean.refreshValueCount; i++) {
            float v = bean.maxY * i / bean.refreshValueCount;
            paint.setColor(0xFFEEEEEE);
            canvas.drawLine(0, bottom - v * scale, getWidth(), bottom - v * scale, paint);
            paint.setColor(0xFF999999);
            canvas.drawText(String.valueOf((int) v), paint.getTextSize(), bottom - v * scale - 4, paint);
        }
        float half = bean.columnWidth / 2;
        for (int i = 0; i < count(); i++) {
            NpChartColumnDataBean column = bean.npChartColumnDataBeans.get(i);
            if (i == selectIndex) {
                paint.setColor(0x14000000);
                canvas.drawRect(x(i) - half * 2, top, x(i) + half * 2, bottom, paint);
            }
            float y = bottom;
            List<NpColumnEntry> entries = column.getNpColumnEntryList();
            for (int j = 0; j < entries.size(); j++) {
                List<Integer> colors = column.getColorList();
                paint.setColor(colors.isEmpty() ? 0xFF2F80ED : colors.get(j % colors.size()));
                float h = entries.get(j).getValue() * scale;
                canvas.drawRect(x(i) - half, y - h, x(i) + half, y, paint);
                y -= h;
            }
        }
        paint.setColor(0xFF999999);
        List<String> labels = bean.npLabelList;
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), getWidth() * (i + 0.5f) / labels.size(), bottom + paint.getTextSize() * 1.4f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        int i = Math.max(0, Math.min(count() - 1, (int) (event.getX() / getWidth() * count())));
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - x(i)) <= bean.columnWidth / 2 + clickRangeWidth) {
            selectIndex = i;
            if (onColumnSelectListener != null) {
                onColumnSelectListener.onSelectColumn(bean.npChartColumnDataBeans.get(selectIndex), selectIndex);
            }
            invalidate();
        }
        return true;
    }
}
