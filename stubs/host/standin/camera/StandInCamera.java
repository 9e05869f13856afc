package standin.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's camera, which the host lacks (CameraX finds no usable camera here): it
 * shows a QR code to a scanning screen, that is hands the decoded text to the screen's scan
 * callback, and it takes a picture (a plain grey image) when a screen asks CameraX's controller for
 * one. A test or the launcher adds it with @Config(shadows = StandInCamera.class,
 * instrumentedPackages = "androidx.camera.view").
 */
@Implements(className = "androidx.camera.view.CameraController", isInAndroidSdk = false)
public class StandInCamera {

    /** The code seen, decoded; the screen's answer (true: keep scanning). */
    public static boolean showQr(CameraScan.OnScanResultCallback screen, String text) {
        return screen.onScanResultCallback(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    @Implementation
    protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(options.getFile())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()))));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e)));
        }
    }
}
