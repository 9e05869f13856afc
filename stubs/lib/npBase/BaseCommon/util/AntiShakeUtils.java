// Stand-in for npBase's double-tap guard.
package npBase.BaseCommon.util;

import android.os.SystemClock;

public class AntiShakeUtils {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime = -INTERVAL_MS;

    /** False when the previous accepted click was less than 500 ms ago. */
    public static synchronized boolean canResponseClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
