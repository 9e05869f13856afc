// Stand-in for npwidget's line chart: grid with Y labels, lines with points, X labels, tap to select a point.
package npwidget.nopointer.chart.npChartLineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.YAxle;

public class NpChartLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private YAxle leftAxle = new YAxle();
    private NpChartLineBean bean;
    private OnLineSelectListener onLineSelectListener;
    private boolean allowSlideOutInMove = true;
    private int selectIndex = -1;
    private float scroll;
    private float downX;
    private float downScroll;

    public NpChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLineSelectListener {
        void onSelectLine(List<NpChartLineDataBean> npChartLineDataBeans, int position);
    }

    public void setOnLineSelectListener(OnLineSelectListener listener) {
        this.onLineSelectListener = listener;
    }

    public YAxle getLeftAxle() {
        return leftAxle;
    }

    public void setLeftAxle(YAxle leftAxle) {
        this.leftAxle = leftAxle;
        invalidate();
    }

    /** Whether a drag may pull the points past either end (they spring back on release). */
    public void setAllowSlideOutInMove(boolean allowSlideOutInMove) {
        this.allowSlideOutInMove = allowSlideOutInMove;
    }

    /** Shows bean; with NpSelectMode.SELECT_LAST its last point is selected (not as a tap). */
    public void setChartBean(NpChartLineBean bean) {
        this.bean = bean;
        selectIndex = -1;
        scroll = maxScroll();
        if (bean.npSelectMode == NpSelectMode.SELECT_LAST && count() > 0) {
            select(count() - 1, false);
        }
        invalidate();
    }

    private int count() {
        int n = 0;
        for (NpChartLineDataBean d : bean.npChartLineDataBeans) {
            n = Math.max(n, d.getNpLineEntryList().size());
        }
        return n;
    }

    private float left() {
        return leftAxle.insideChart || leftAxle.refreshValuePosition != 0 ? 0 : getWidth() * 0.12f;
    }

    private float plotWidth() {
        return getWidth() - left() - (leftAxle.insideChart || leftAxle.refreshValuePosition == 0 ? 0 : getWidth() * 0.12f);
    }

    private float step() {
        return bean.showDataType == NpShowDataType.Slide ? bean.labelSpaceWidth : plotWidth() / Math.max(1, count());
    }

    private float maxScroll() {
        return bean == null ? 0 : Math.max(0, step() * count() - plotWidth());
    }

    private float x(int i) {
        return left() + step() * (i + 0.5f) - scroll;
    }

    private float y(float value, float min, float max) {
        float top = bean.topHeight;
        float bottom = getHeight() - bean.bottomHeight;
        return bottom - (value - min) / (max == min ? 1 : max - min) * (bottom - top);
    }

    private void select(int index, boolean click) {
        selectIndex = index;
        for (NpChartLineDataBean d : bean.npChartLineDataBeans) {
            List<NpLineEntry> entries = d.getNpLineEntryList();
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).click = click && i == index;
            }
        }
        if (onLineSelectListener != null) {
            onLineSelectListener.onSelectLine(bean.npChartLineDataBeans, index);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bean == null) {
            return;
        }
        float bottom = getHeight() - bean.bottomHeight;
        paint.setTextSize(bean.labelTextSize);
        paint.setStyle(Paint.Style.FILL);
        YAxle a = leftAxle;
        for (int i = 0; a.showRefreshLine && i <= a.refreshLineCount; i++) {
            float yy = y(a.min + (a.max - a.min) * i / Math.max(1, a.refreshLineCount), a.min, a.max);
            paint.setColor(0xFFEEEEEE);
            canvas.drawLine(left(), yy, left() + plotWidth(), yy, paint);
        }
        paint.setColor(bean.labelTextColor);
        for (int i = 0; i <= a.refreshValueCount && a.refreshValueCount > 0; i++) {
            float v = a.min + (a.max - a.min) * i / a.refreshValueCount;
            String text = a.valueFormatter != null ? a.valueFormatter.format(v, i) : String.valueOf((int) v);
            float tx = a.refreshValuePosition == 0 ? 4 : getWidth() - paint.measureText(text) - 4;
            canvas.drawText(text, tx, y(v, a.min, a.max) - 4, paint);
        }
        if (a.showYAxis) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(left(), bean.topHeight, left(), bottom, paint);
        }
        if (bean.showXAxis) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(left(), bottom, left() + plotWidth(), bottom, paint);
        }
        canvas.save();
        canvas.clipRect(left(), 0, left() + plotWidth(), getHeight());
        paint.setColor(bean.labelTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; bean.showLabels && i < bean.npLabelList.size(); i++) {
            canvas.drawText(bean.npLabelList.get(i), x(i), bottom + bean.bottomHeight / 2 + bean.labelTextSize / 3, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (selectIndex >= 0 && bean.npSelectStyle == NpSelectStyle.VERTICAL_LINE) {
            paint.setColor(bean.selectLineColor);
            paint.setStrokeWidth(bean.selectLineWidth);
            canvas.drawLine(x(selectIndex), bean.topHeight, x(selectIndex), bottom, paint);
        }
        for (NpChartLineDataBean d : bean.npChartLineDataBeans) {
            drawLine(canvas, d, bottom);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, NpChartLineDataBean d, float bottom) {
        List<NpLineEntry> entries = d.getNpLineEntryList();
        if (entries.isEmpty()) {
            return;
        }
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            float yy = y(entries.get(i).getValue(), bean.minY, bean.maxY);
            if (i == 0) {
                path.moveTo(x(i), yy);
            } else {
                path.lineTo(x(i), yy);
            }
        }
        if (d.showGradient) {
            Path fill = new Path(path);
            fill.lineTo(x(entries.size() - 1), bottom);
            fill.lineTo(x(0), bottom);
            fill.close();
            paint.setShader(new LinearGradient(0, bean.topHeight, 0, bottom, d.startColor, d.endColor, Shader.TileMode.CLAMP));
            canvas.drawPath(fill, paint);
            paint.setShader(null);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d.lineThickness);
        paint.setColor(d.color);
        if (d.showShadow) {
            paint.setShadowLayer(d.lineThickness * 2, 0, d.lineThickness, 0x40000000);
        }
        canvas.drawPath(path, paint);
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            NpLineEntry e = entries.get(i);
            if (e.pointRadius > 0) {
                paint.setColor(e.pointColor != 0 ? e.pointColor : d.color);
                canvas.drawCircle(x(i), y(e.getValue(), bean.minY, bean.maxY), e.pointRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bean == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScroll = scroll;
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll = downScroll + downX - event.getX();
                if (!allowSlideOutInMove) {
                    scroll = Math.max(0, Math.min(maxScroll(), scroll));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                scroll = Math.max(0, Math.min(maxScroll(), scroll));
                if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop() && count() > 0) {
                    int i = Math.round((event.getX() - left() + scroll) / step() - 0.5f);
                    select(Math.max(0, Math.min(count() - 1, i)), true);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
