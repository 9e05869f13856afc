// Stand-in for AMap's navigation map view: draws the calculated route and the current position.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.navi.model.NaviLatLng;

public class AMapNaviView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMapNavi navi;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the navigation of AMapNavi.getInstance (create that first). */
    public void onCreate(Bundle savedInstanceState) {
        navi = AMapNavi.current();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        if (navi == null || navi.start() == null) {
            return;
        }
        NaviLatLng a = navi.start();
        NaviLatLng b = navi.end();
        NaviLatLng here = navi.position();
        double minLa = Math.min(a.getLatitude(), b.getLatitude());
        double minLo = Math.min(a.getLongitude(), b.getLongitude());
        double span = Math.max(Math.max(Math.abs(a.getLatitude() - b.getLatitude()), Math.abs(a.getLongitude() - b.getLongitude())), 1e-6);
        float margin = getWidth() * 0.1f;
        // Degrees of latitude and longitude get the same scale with no map projection, and the
        // route is fitted to the view, whereas AMap draws the route on its projected map.
        float scale = (float) ((Math.min(getWidth(), getHeight()) - 2 * margin) / span);
        float ax = margin + (float) (a.getLongitude() - minLo) * scale;
        float ay = getHeight() - margin - (float) (a.getLatitude() - minLa) * scale;
        float bx = margin + (float) (b.getLongitude() - minLo) * scale;
        float by = getHeight() - margin - (float) (b.getLatitude() - minLa) * scale;
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 6);
        paint.setColor(0xFF2F80ED);
        canvas.drawLine(ax, ay, bx, by, paint);
        float r = paint.getStrokeWidth();
        paint.setColor(Color.GREEN);
        canvas.drawCircle(ax, ay, r, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(bx, by, r, paint);
        if (here != null) {
            paint.setColor(Color.BLACK);
            canvas.drawCircle(margin + (float) (here.getLongitude() - minLo) * scale,
                    getHeight() - margin - (float) (here.getLatitude() - minLa) * scale, r * 1.5f, paint);
            postInvalidateDelayed(1000);
        }
    }
}
