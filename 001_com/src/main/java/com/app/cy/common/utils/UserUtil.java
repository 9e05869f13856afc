/*
 * Answers login and identity queries and loads a user's avatar into a SketchImageView as a circle.
 * isUserLogin and getUid return constants, and getAccountId reads its value from AccountMap.
 * showHeader shows the launcher icon when the URL is empty or when loading fails.
 */
package com.app.cy.common.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.cy.common.sp.AccountMap;
import com.app.cy.mtkwatch.R;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class UserUtil {

    /**
     * Returns true on every call, independent of any stored account.
     */
    public static boolean isUserLogin() {
        return true;
    }


    public static String getUid() {
        return  "0";
    }

    public static String getAccountId() {
        return AccountMap.getUserId();
    }

    public static void showHeader(SketchImageView sketchImageView, String url) {
        if(sketchImageView == null) {
            return;
        }

        // The circle processor is set on the view's options before the display call below, so the
        // request started there uses it.
        sketchImageView.getOptions().setProcessor(CircleImageProcessor.getInstance());
        if(TextUtils.isEmpty(url)) {
            sketchImageView.displayResourceImage(R.mipmap.ic_launcher);
        }else {
            sketchImageView.displayImage(url);
        }

        sketchImageView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {

            }

            // On any load error the launcher icon replaces the failed image, the same fallback
            // used for an empty URL.
            @Override
            public void onError(@NonNull ErrorCause errorCause) {
                sketchImageView.displayResourceImage(R.mipmap.ic_launcher);
            }

            @Override
            public void onCanceled(@NonNull CancelCause cancelCause) {

            }
        });
    }
}
