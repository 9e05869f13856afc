// Stand-in for the npLog library: logcat lines, and lines kept in a log file on external storage.
package npLog.nopointer.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NpLog {
    private static final String TAG = "NpLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Logs and appends the line, with its time, to {@link #getBleLogFileDir()}. */
    public static synchronized void logAndSave(String msg) {
        log(msg);
        File file = getBleLogFileDir();
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "log file not written: " + e);
        }
    }

    /** The file that logAndSave writes to (it exists once a line was saved). */
    public static File getBleLogFileDir() {
        return new File(Environment.getExternalStorageDirectory(), "npLog/npLog.txt");
    }
}
