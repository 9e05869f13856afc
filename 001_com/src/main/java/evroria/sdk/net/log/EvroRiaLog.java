/*
 * Logs each message to logcat and, through logAndSave, also appends it as one line stamped
 * yyyy-MM-dd HH:mm:ss.SSS to a file under external storage.
 */
package evroria.sdk.net.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网络日志：log 只输出到 logcat，logAndSave 另外追加到日志文件（LogShare 分享这个文件）
 */
public class EvroRiaLog {

    private static final String TAG = "EvroRiaLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Synchronized so lines from different threads don't mix. The file is opened in append mode
     * and closed again for each message.
     */
    public static synchronized void logAndSave(String msg) {
        log(msg);
        try (FileWriter writer = new FileWriter(getBleLogFile(), true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + msg + "\n");
        } catch (IOException e) {
            // A failed write goes only to logcat, where the message was already logged above.
            Log.e(TAG, "save log failed: " + e);
        }
    }

    /**
     * The file lies under external storage, in the folder EvroRiaLog.
     */
    public static File getBleLogFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "EvroRiaLog");
        dir.mkdirs();
        return new File(dir, "net_log.txt");
    }
}
