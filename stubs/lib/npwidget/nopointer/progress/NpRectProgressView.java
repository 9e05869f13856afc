// Stand-in for npwidget's bar progress view: a filled bar, progress 0..1.
package npwidget.nopointer.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NpRectProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor = 0xFFE0E0E0;
    private int progressColor = 0xFF2F80ED;
    private boolean useRoundMode;
    private float progress;

    public NpRectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /** Round ends on the bar and its filled part. */
    public void setUseRoundMode(boolean useRoundMode) {
        this.useRoundMode = useRoundMode;
        invalidate();
    }

    /** 0..1 */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = useRoundMode ? h / 2 : 0;
        paint.setColor(bgColor);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(progressColor);
        canvas.drawRoundRect(0, 0, getWidth() * progress, h, r, r, paint);
    }
}
