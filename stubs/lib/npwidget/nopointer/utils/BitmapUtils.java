// Stand-in for npwidget's bitmap helper.
package npwidget.nopointer.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** bitmap scaled so that its longer side is size px, keeping its proportions. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
