// Stand-in for Sketch's image processor base.
package me.panpf.sketch.process;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

public abstract class ImageProcessor {
    public abstract Bitmap process(Bitmap source);

    static Paint shaderPaint(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return paint;
    }
}
