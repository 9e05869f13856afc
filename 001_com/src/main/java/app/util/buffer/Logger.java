/*
 * Defines the logging calls shared by the Android, buffered and console loggers, using numeric
 * levels where a higher number is more severe. Each shown implementation drops messages whose
 * level is below its threshold.
 */
package app.util.buffer;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日志proxy
 */
public interface Logger {
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Indexed directly by level value, so index 2 is "V" and index 6 is "E".
     */
    String[] LEVEL_NAMES = new String[]{"A", "B", "V", "D", "I", "W", "E"};
    /**
     * 冗余日志，信息量过大
     */
    int LEVEL_VERBOSE = 2;
    /**
     * 调试日志
     */
    int LEVEL_DEBUG = 3;
    /**
     * 信息日志
     */
    int LEVEL_INFO = 4;
    /**
     * 错误的使用，但是不影响继续运行
     */
    int LEVEL_WARN = 5;
    /**
     * 一些不可忽视的错误
     */
    int LEVEL_ERROR = 6;

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void log(long time, int level, String tag, String msg);
}
