package sdk.cy.part_extra.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sdk.cy.part_sdk.BtSDK;

/**
 * SDK log: log() goes to logcat, logAndSave() also appends a timed line to the BLE log file
 * that the app shares (see getBleLogFile).
 */
public class CYLog {

    private static final String TAG = "CYLog";

    /**
     * When true each line starts with the file and line of the caller, e.g. "(BtManager.java:42)".
     */
    public static boolean allowShowCallPathAndLineNumber = true;

    public static void log(String msg) {
        Log.d(TAG, withCaller(msg));
    }

    public static void logAndSave(String msg) {
        String line = withCaller(msg);
        Log.i(TAG, line);
        File file = getBleLogFile();
        if (file == null) return;
        synchronized (CYLog.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line + "\n");
            } catch (IOException e) {
                Log.w(TAG, "log file: " + e.getMessage());
            }
        }
    }

    /**
     * ble_log.txt in the app's external files dir "log" (internal files dir when there is none);
     * null before BtSDK.init.
     */
    public static File getBleLogFile() {
        Context context = BtSDK.getContext();
        if (context == null) return null;
        File dir = context.getExternalFilesDir("log");
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "ble_log.txt");
    }

    private static String withCaller(String msg) {
        if (!allowShowCallPathAndLineNumber) return msg;
        // [0] getStackTrace, [1] withCaller, [2] log or logAndSave, [3] the caller
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length < 4) return msg;
        return "(" + trace[3].getFileName() + ":" + trace[3].getLineNumber() + ") " + msg;
    }
}
