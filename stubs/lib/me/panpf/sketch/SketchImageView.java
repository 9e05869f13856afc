// Stand-in for Sketch's image view: loads an image from a URL, path, URI or resource, processes and shows it.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class SketchImageView extends ImageView {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DisplayOptions options = new DisplayOptions();
    private DisplayListener displayListener;
    private int requestId;

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /** Loads uri (http(s) URL, file path, or content/file/android.resource URI) off the main thread. */
    public void displayImage(String uri) {
        int id = start();
        if (uri == null || uri.isEmpty()) {
            MAIN.post(() -> finish(id, null, null, ErrorCause.URI_INVALID));
            return;
        }
        boolean network = uri.startsWith("http://") || uri.startsWith("https://");
        Context app = getContext().getApplicationContext();
        // No memory or disk cache and no downsampling to the view's size: each call loads and
        // decodes the whole image again, whereas Sketch caches and samples it down.
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            ErrorCause cause = ErrorCause.DECODE_FAILED;
            try (InputStream in = network ? new URL(uri).openStream() : uri.startsWith("/")
                    ? new FileInputStream(uri) : app.getContentResolver().openInputStream(Uri.parse(uri))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                cause = ErrorCause.LOAD_FAILED;
            }
            Bitmap result = bitmap;
            ErrorCause error = cause;
            MAIN.post(() -> finish(id, result, network ? ImageFrom.NETWORK : ImageFrom.LOCAL, error));
        });
    }

    public void displayResourceImage(int resId) {
        int id = start();
        // Decodes on the calling thread, whereas Sketch loads resource images off the main thread
        // too.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap == null) {
            // not an image file (a shape or vector): draw it at its own size, 64 px if it has none
            Drawable d = getContext().getDrawable(resId);
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 64;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 64;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bitmap));
        }
        finish(id, bitmap, ImageFrom.LOCAL, ErrorCause.DECODE_FAILED);
    }

    private int start() {
        if (displayListener != null) {
            displayListener.onStarted();
        }
        return ++requestId;
    }

    private void finish(int id, Bitmap bitmap, ImageFrom from, ErrorCause cause) {
        if (id != requestId) {
            if (displayListener != null) {
                displayListener.onCanceled(CancelCause.REPLACED);
            }
            return;
        }
        if (bitmap == null) {
            if (displayListener != null) {
                displayListener.onError(cause);
            }
            return;
        }
        ImageAttrs attrs = new ImageAttrs(bitmap.getWidth(), bitmap.getHeight());
        if (options.getProcessor() != null) {
            bitmap = options.getProcessor().process(bitmap);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
        if (displayListener != null) {
            displayListener.onCompleted(drawable, from, attrs);
        }
    }
}
