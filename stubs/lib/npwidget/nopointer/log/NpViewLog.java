// Stand-in for npwidget's view log switch.
package npwidget.nopointer.log;

import android.util.Log;

public class NpViewLog {
    public static boolean allowLog = false;

    public static void log(String msg) {
        if (allowLog) {
            Log.d("NpViewLog", String.valueOf(msg));
        }
    }
}
