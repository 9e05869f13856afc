// Stand-in for Sketch's rounded-corner crop.
package me.panpf.sketch.process;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RoundRectImageProcessor extends ImageProcessor {
    private final float radius;

    /** radius of the corners in px */
    public RoundRectImageProcessor(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap process(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawRoundRect(0, 0, source.getWidth(), source.getHeight(), radius, radius, shaderPaint(source));
        return out;
    }
}
