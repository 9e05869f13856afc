/*
 * Sends messages to the Android system log, one Log call per level, after dropping any whose level
 * is below the configured threshold. The shared INSTANCE and setLevel, which returns the logger
 * for chaining, let callers raise the threshold once. The default of 0 lets every level through.
 */
package app.util.buffer;

import android.util.Log;

public class AndroidLogger implements Logger {

    private int level = 0;

    public static final AndroidLogger INSTANCE = new AndroidLogger();

    public AndroidLogger setLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public void verbose(String tag, String msg) {
        // Drops the message when the threshold is set above verbose; the other level methods use
        // the same test.
        if (LEVEL_VERBOSE < this.level) {
            return;
        }
        Log.v(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        if (LEVEL_DEBUG < this.level) {
            return;
        }
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        if (LEVEL_INFO < this.level) {
            return;
        }
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        if (LEVEL_WARN < this.level) {
            return;
        }
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        if (LEVEL_ERROR < this.level) {
            return;
        }
        Log.e(tag, msg);
    }

    @Override
    public void log(long time, int lvl, String tag, String msg) {
        // Levels outside 2 to 6 that pass the threshold match no case below and are written
        // nowhere.
        if (lvl < this.level) {
            return;
        }
        switch (lvl) {
            case LEVEL_VERBOSE:
                Log.v(tag, msg);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, msg);
                break;
            case LEVEL_INFO:
                Log.i(tag, msg);
                break;
            case LEVEL_WARN:
                Log.w(tag, msg);
                break;
            case LEVEL_ERROR:
                Log.e(tag, msg);
                break;
        }
    }
}
