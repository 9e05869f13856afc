/*
 * Converts a Bitmap to a Base64 string by compressing it as JPEG at quality 100, and decodes such
 * a string back into a Bitmap.
 */
package com.app.cy.common.main.bsecg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EcgUtils {
    /**
     * Returns null for a null bitmap or after an IOException. The stream is closed before
     * toByteArray, which ByteArrayOutputStream still permits. Base64.DEFAULT output is wrapped
     * with line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Malformed Base64 makes decode throw IllegalArgumentException, while bytes that are not a
        // decodable image make decodeByteArray return null instead of throwing.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
