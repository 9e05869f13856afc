/*
 * Draws a gauge as the upper half of a ring sitting on the bottom edge of the view, with a grey
 * background arc, a green progress arc growing from the left end, and 31 tick marks inside the
 * ring. onDraw first calls drawCircleHalf, which builds refRect from the view's current width and
 * height. The tick loop then rotates the canvas about refRect's center, so refRect must exist
 * before that loop runs. updateProgress stores a 0–1 fraction and triggers a redraw.
 */
package com.app.cy.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xuexiang.xui.utils.DensityUtils;

import npwidget.nopointer.utils.BitmapUtils;

public class ScoreHalfView extends View {
    //半圆的画笔宽度
    private int circleWide = 40;
    //图片的宽高
    private int imgIconWH = 36;
    //间距
    private int circleMargin = 5;
    private boolean showRefBox = false;

//当前进度
    //0-1之间进度
    private float progress = 0.10f;
    //显示的背景颜色
    private int circleBgColor = 0xFFF3F3F4;
    //显示的进度颜色
    private int circleProColor = 0xFF03CA5C;
    //是否显示刻度  长线和短线
    private boolean showCursor = true;
    private int shortCursor = 0;
    private int shortCursorColor = 0xFFC8C8C8;
    private int longCursor = 0;
    private int longCursorColor = 0xFF63CE93;
    private int cursorWide = 0;
    //刻度到圆弧的间隔距离
    private int cursorMargin = 10;
    RectF refRect = null;
    public ScoreHalfView(Context context) {
        super(context);
        init();
    }

    public ScoreHalfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreHalfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ScoreHalfView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor and replaces the field defaults with dp sizes converted to
     * pixels, so the gauge scales with screen density.
     */
    private void init() {
        circleWide = DensityUtils.dp2px(18);
        imgIconWH = DensityUtils.dp2px(11);
        circleMargin = DensityUtils.dp2px(2);
        cursorWide = DensityUtils.dp2px(2);

        shortCursor = DensityUtils.dp2px(2f);
        longCursor = DensityUtils.dp2px(6f);
        cursorMargin = DensityUtils.dp2px(18);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The loop below turns the canvas 31 times by 6°, which is 186° in total, and restore
        // undoes those turns.
        canvas.save();
        drawCircleHalf(0, canvas);


        // Each tick is drawn at the left end of the arc (180°), and the canvas then turns 6°
        // clockwise about the ring center, so ticks 0 to 30 step across the top to the right end.
        for (int i = 0; i <= 30; i++) {
            drawCursors(canvas, i);
            canvas.rotate(6f, refRect.centerX(), refRect.centerY());

        }

        canvas.restore();

    }

    //绘制刻度
    private void drawCursors(Canvas canvas, int position) {
        Paint paint = new Paint();
        paint.setStrokeWidth(cursorWide);
        paint.setAntiAlias(true);
        float cursorLeft = 0;
        float cursorRight = 0;
        float cursorTop = 0;
        float cursorBottom = 0;
        // Insets the ring's bounds by cursorMargin so the ticks sit inside the stroke.
        RectF pRectF = new RectF(refRect.left + cursorMargin, refRect.top + cursorMargin, refRect.right - cursorMargin, refRect.bottom - cursorMargin);
        boolean isLong = false;
        // This makes ticks 1, 8, 15, 22 and 29 long, since 29 % 7 is also 1.
        if(position == 1 || position == 29 || position %7 == 1){
            isLong = true;
        }

        // A long tick starts longCursor/3 (integer division) outside the inset edge, while a short
        // tick starts on the edge; both extend inward by their own length.
        cursorLeft = isLong?pRectF.left-longCursor/3:pRectF.left;
        cursorRight = cursorLeft+(isLong?longCursor:shortCursor);
        // Centers the tick on the horizontal line through the ring center, with cursorWide as its
        // thickness.
        cursorTop = pRectF.centerY()-cursorWide/2;
        cursorBottom = pRectF.centerY()+cursorWide/2;

        RectF rectF =new RectF(cursorLeft,cursorTop,cursorRight,cursorBottom);
        paint.setColor(isLong?longCursorColor:shortCursorColor);

        canvas.drawRoundRect(rectF,shortCursor/2,shortCursor/2,paint);
    }


    //绘制半圆
    private void drawCircleHalf(int isTop, Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Only isTop == 0 rebuilds refRect, and the arcs are drawn only when it is set.
        refRect = null;

        // The copy is made before any colour is set, so the progress paint keeps anti-aliasing and
        // round caps.
        Paint mProgressPaint= new Paint(paint);

        int strokeWidth = 0;
        int viewW = getWidth();
        int viewH = getHeight();
        // For a 400×200 px view with circleWide 36, viewR is 200 and the radius is 164. The center
        // sits 18 px above the bottom, so the stroke's outer edge touches the top of the view.
        int viewR = viewW<viewH?viewW:viewH;
        float centerX = viewW/2;
        float bottomY = getHeight();
        if (isTop == 0) {
            strokeWidth = circleWide;
            int halfStrokeWidth = strokeWidth/2;

            paint.setColor(circleBgColor);
            mProgressPaint.setColor(circleProColor);
            refRect = new RectF( centerX-(viewR-circleWide)
                    ,bottomY-(viewR-circleWide)-halfStrokeWidth, centerX+(viewR-circleWide)
                    ,bottomY+(viewR-circleWide)-halfStrokeWidth);
        }


        if (refRect != null) {
            paint.setStrokeWidth(strokeWidth);
            drawCircleBg(paint, canvas);

            mProgressPaint.setStrokeWidth(strokeWidth);
            drawCircleBProgress(mProgressPaint,refRect, canvas, progress);
        }

    }
    private void drawCircleBg(Paint paint, Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        // Starting at 180° and sweeping 180° clockwise draws the upper half from left to right.
        canvas.drawArc(refRect, 180, 180, false, paint);
    }

    //绘制进度
    private void drawCircleBProgress(Paint paint,RectF refRect, Canvas canvas, float progress) {
        paint.setStyle(Paint.Style.STROKE);
        int startAngle = 180;
        // The fraction becomes whole degrees. For example, 0.10 gives 18° and 0.555 gives 99°, and
        // anything above 1 is capped at 180.
        int sweepAngle = (int) (180f * progress);
        if (sweepAngle > 180) {
            sweepAngle = 180;
        }
        canvas.drawArc(refRect, startAngle, sweepAngle, false, paint);
    }

    /**
     * 绘制图标
     */
    public void drawImg(RectF refRect, Canvas canvas, int iconRes) {
        // The icon is scaled using imgIconWH, centered horizontally on refRect's left edge, and
        // placed with 80% of its height above the center line.
        Bitmap bonusBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        bonusBitmap = BitmapUtils.resizeBitmap(bonusBitmap, imgIconWH);
        canvas.drawBitmap(bonusBitmap,
                refRect.left - bonusBitmap.getWidth() / 2,
                refRect.centerY() - bonusBitmap.getHeight() * 0.8f,
                null);
    }

    public void updateProgress(float progress) {
        // The value is stored unclamped here; the sweep is capped only when drawing.
        this.progress = progress;
        invalidate();
    }
}
