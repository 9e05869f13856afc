/*
 * Prints each accepted message as one line on standard output, with every level method stamping
 * the current time and passing through log. Messages below the threshold, DEBUG by default, are
 * dropped.
 */
package app.util.buffer;

import java.util.Date;

public class ConsoleLogger implements Logger {

    private int level = LEVEL_DEBUG;
    private final Date date;

    public ConsoleLogger() {
        super();
        this.date = new Date();
    }

    public ConsoleLogger setLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public void verbose(String tag, String msg) {
        log(System.currentTimeMillis(), LEVEL_VERBOSE, tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        log(System.currentTimeMillis(), LEVEL_DEBUG, tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        log(System.currentTimeMillis(), LEVEL_INFO, tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        log(System.currentTimeMillis(), LEVEL_WARN, tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        log(System.currentTimeMillis(), LEVEL_ERROR, tag, msg);
    }

    @Override
    public void log(long time, int level, String tag, String msg) {
        if (level < this.level) {
            return;
        }
        String dateTime;
        synchronized (this.date) {
            this.date.setTime(time);
            dateTime = DATE_FORMAT.format(time);
        }
        // Lines look like "[yyyy-MM-dd HH:mm:ss.SSS] D tag: msg", without the thread id that
        // BufferedLogger adds. The level indexes LEVEL_NAMES, so it must lie in 0 to 6.
        String str = String.format("[%s] %s %s: %s", dateTime, LEVEL_NAMES[level], tag, msg);
        System.out.println(str);
    }
}
