/*
 * Custom view that draws a horizontally scrollable test canvas. Numbers every 100 px along the
 * bottom, sample text, a line and a blue square move with the drag, while two filled bars at the
 * left and right edges stay fixed. Touch handling turns horizontal drags into an offset clamped at
 * 0. On release it starts a Scroller fling, and computeScroll adds the fling's progress to the
 * offset where the drag ended. The touch and scroll paths share scrollOffsetX, lastScrollOffsetX
 * and moveOffsetX; onDraw reads only moveOffsetX.
 */
package com.app.cy.common.main.bsecg.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.log.NpViewLog;

public class CusView extends View {

    private int startX = 100;
    /**
     * Runs the fling after release. It starts at 0, so its current x is a delta from
     * lastScrollOffsetX, not an absolute offset.
     */
    private Scroller mScroller;

    public CusView(Context context) {
        super(context);
        init(context);
    }

    public CusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 当前滑动偏移
     */
    private int moveOffsetX = 0;

    /**
     * Widths in px of the fixed bars drawn by drawXY at each side. They do not move with the
     * scroll.
     */
    private float yAxleLeftWidth = 80f;
    private float yAxleRightWidth = 80f;

    /**
     * 历史滚动数据
     */
    private int scrollOffsetX = 0;
    /**
     * Offset committed by the last move event or by a finished fling. A fling's deltas are
     * measured from it.
     */
    private int lastScrollOffsetX = 0;

    /**
     * Opaque fill drawn before the translation, so it covers the whole view.
     */
    private int bgColor = 0xFF80FFFF;

    private VelocityTracker mVelocityTracker;
    /**
     * Read in init from ViewConfiguration and scaled for the screen. TOUCH_SLOP is how far the
     * finger must move from the down point before a drag counts. The two velocities, in px per
     * second, decide whether a release counts as a fast fling and cap the measured speed.
     */
    private int MIN_FLING_VELOCITY;
    private int MAX_FLING_VELOCITY;
    private int TOUCH_SLOP;

    void init(Context context) {
        mScroller = new Scroller(context);

        //获取最小滑动距离、最小滑动速度、最大滑动速度
        ViewConfiguration configuration = ViewConfiguration.get(context);
        TOUCH_SLOP = configuration.getScaledTouchSlop();
        MIN_FLING_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_FLING_VELOCITY = configuration.getScaledMaximumFlingVelocity();
        NpLog.log("TOUCH_SLOP = " + TOUCH_SLOP + " , MIN_FLING_VELOCITY = " + MIN_FLING_VELOCITY + " , MAX_FLING_VELOCITY = " + MAX_FLING_VELOCITY);


    }


    //记下上一次触摸屏幕的位置
    private int mLastX;
    /**
     * Together with mLastX, the previous event's position. The y part is used only to reject a
     * first move that is more vertical than horizontal.
     */
    private int mLastY;

    //记下是否移动
    private boolean isMoved;

    //记录按下的位置
    private int mDownX;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the -moveOffsetX translation to the scrolled content, so drawXY,
        // called after restore, paints the side bars at fixed screen positions on top of it.
        canvas.save();
        //浅青色背景
        canvas.drawColor(bgColor);
        // Moves content left as the offset grows. For example, moveOffsetX 250 shows label 4,
        // drawn at x 300, at screen x 50.
        canvas.translate(-moveOffsetX, 0);
        drawValues(canvas);
        drawText(canvas);
        drawRect(canvas);
        canvas.restore();

        drawXY(canvas);


    }

    private void drawValues(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        // 300 labels at x = 0, 100, ..., 29900, each 50 px above the bottom edge; label 5, for
        // example, is at x 400.
        for (int i = 0; i < 300; i++) {
            canvas.drawText((i + 1) + "", i * 100, getHeight() - 50, paint);
        }
    }


    public void debugX100() {
        // View.scrollTo moves the view's own scroll position, not moveOffsetX, so it shifts the
        // whole drawing, side bars included, on top of onDraw's translation.
        scrollTo(100, 0);
    }

    private void drawXY(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // A new Paint is black by default, so both side bars are black and as tall as the view.
        canvas.drawRect(new RectF(0, 0, yAxleLeftWidth, getHeight()), paint);
        canvas.drawRect(new RectF(getWidth() - yAxleRightWidth, 0, getWidth(), getHeight()), paint);
    }


    private void drawRect(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        // Fixed 200 by 200 square from (100,100). It moves with the scroll because it is drawn
        // under the translation.
        Rect rect = new Rect(100, 100, 300, 300);
        canvas.drawRect(rect, paint);

    }


    void drawText(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(55);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawText("12", 100, 100, paint);
        // Rotating 45 degrees about the text's start point and then back by -45 draws a tilted
        // blue copy over the red text and leaves the canvas unrotated for the next drawing.
        canvas.rotate(45, 100, 100);
        paint.setColor(Color.BLUE);
        canvas.drawText("12", 100, 100, paint);
        canvas.rotate(-45, 100, 100);


        paint.setColor(Color.RED);
        canvas.drawText("34", 300, 100, paint);
        canvas.rotate(45, 300, 100);
        paint.setColor(Color.BLUE);
        canvas.drawText("34", 300, 100, paint);
        canvas.rotate(-45, 300, 100);

        paint.setColor(Color.GREEN);
        // Horizontal line at mid-height, 100 px in from each edge, in content coordinates, so it
        // scrolls too.
        canvas.drawLine(100, getHeight() / 2, getWidth() - 100, getHeight() / 2, paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        NpViewLog.log("onTouchEvent: action=%d" + action);
        //创建VelocityTracker对象,并将触摸事件加入到VelocityTracker当中
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int dealX;
        int dealY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling, so a new touch freezes the content where it is. The next
                // computeScroll then sees no running scroll and commits the offset.
                mScroller.forceFinished(true);
                isMoved = false;
                mDownX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // dealX is the movement since the previous event, not since the down point.
                dealX = x - mLastX;
                //首次移动了
                if (!isMoved) {
                    dealY = y - mLastY;
                    //不符合滑动条件 只移动了Y轴
                    if (Math.abs(dealX) < Math.abs(dealY) || Math.abs(x - mDownX) < TOUCH_SLOP) {
                        mLastX = x;
                        mLastY = y;
                        return true;
                    }
                    isMoved = true;
                }

                // Dragging right (positive dealX) lowers the offset. For example, 300 with dealX
                // +20 gives 280; any result below 0 becomes 0, so content never scrolls before its
                // start.
                scrollOffsetX = lastScrollOffsetX - dealX;
                scrollOffsetX = scrollOffsetX <= 0 ? 0 : scrollOffsetX;
                lastScrollOffsetX = scrollOffsetX;
                moveOffsetX = scrollOffsetX;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                //1s内手指滑动的距离  拿到x轴方向的滑动速度,大于0向右滑动，否则向左滑动，最大取MAX_FLING_VELOCITY
                mVelocityTracker.computeCurrentVelocity(1000, MAX_FLING_VELOCITY);
                int xVelocity = (int) mVelocityTracker.getXVelocity();
                // The tracker is released at the end of each gesture and obtained again on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                NpLog.log("xVelocity = " + xVelocity);
                //快速滑动
                if (Math.abs(xVelocity) >= MIN_FLING_VELOCITY) {
                    NpLog.log("\u9700\u8981\u5feb\u901f\u6ed1\u52a8 , moveOffsetX = " + moveOffsetX);
                    // Both branches fling from 0 with the opposite of the finger's velocity,
                    // because the offset grows as the finger moves left. A release at -3000 px/s
                    // starts the fling at +3000. A slow release uses a fifth of the velocity and
                    // half the travel limit: ±5400 instead of ±10800 px.
                    mScroller.fling(0, 0, -xVelocity, 0, -10800, 10800, 0, 0);
                    invalidate();
                } else {
                    NpLog.log("\u9700\u8981\u7f13\u6162\u6ed1\u52a8");
                    mScroller.fling(0, 0, -xVelocity / 5, 0, -5400, 5400, 0, 0);
                    invalidate();
                }

                //允许父布局重新拦截触摸事件
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the tracker without a fling, so the offset stays where the last
                // move put it.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Recorded for every action, DOWN included, so the first MOVE measures dealX from the down
        // point.
        mLastX = x;
        mLastY = y;
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }


    @Override
    public void computeScroll() {
        // computeScrollOffset moves the Scroller to the current time. It returns false once the
        // fling has ended or when none was started.
        boolean computeScrollOffset = mScroller.computeScrollOffset();
        int currX = mScroller.getCurrX();
        int finalX = mScroller.getFinalX();
        NpLog.log("computeScrollOffset = " + computeScrollOffset + " , currX = " + currX + " , finalX = " + finalX);

        //正在滑动
        if (computeScrollOffset) {
            if (currX != finalX) {
                // While running, the offset is the drag's end offset plus the fling delta: 500
                // plus currX -200 gives 300. The result is clamped at 0, as drags are.
                scrollOffsetX = lastScrollOffsetX + currX;
                scrollOffsetX = scrollOffsetX <= 0 ? 0 : scrollOffsetX;
                NpLog.log("\u5b9e\u65f6\u6ed1\u52a8\u8ddd\u79bb -> scrollOffsetX = " + scrollOffsetX);
                moveOffsetX = scrollOffsetX;
                // invalidate leads to another draw, which calls computeScroll again, so the fling
                // advances frame by frame.
                invalidate();
            } else {
                // On the fling's last step the offset becomes the base for the next gesture.
                lastScrollOffsetX = scrollOffsetX;
                moveOffsetX = scrollOffsetX;
                invalidate();
            }
        } else {
            // When idle, the offset is also committed, which covers a fling stopped early by a new
            // touch.
            lastScrollOffsetX = scrollOffsetX;
            moveOffsetX = scrollOffsetX;
        }
        NpLog.log("lastScrollOffsetX = " + lastScrollOffsetX + " , moveOffsetX = " + moveOffsetX);


    }

    private void scrollToGradation() {

    }
}
