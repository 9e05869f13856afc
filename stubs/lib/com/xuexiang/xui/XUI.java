// Stand-in for the XUI library's entry point.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

public class XUI {
    private static Application context;

    /** Must run from the Application before DensityUtils.getScreenMetrics. */
    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    /** The typeface the app's text uses: the system default here. */
    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }
}
