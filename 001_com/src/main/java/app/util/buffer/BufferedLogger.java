/*
 * Collects formatted log lines in an in-memory StringBuilder, then forwards each accepted message
 * to an optional delegate Logger set through setLogger. All five level methods stamp the current
 * time and go through log, so filtering, formatting and forwarding happen in one place. Appends
 * and clear both lock the buffer, so one thread can log while another empties it.
 */
package app.util.buffer;

import java.util.Date;

public class BufferedLogger implements Logger, LoggerAware {

    public final StringBuilder buffer;
    private int level = LEVEL_DEBUG;
    private final Date date;
    private Logger delegate;

    public BufferedLogger() {
        this(131072);
    }

    public BufferedLogger(int c) {
        this(new StringBuilder(c));
    }

    public BufferedLogger(StringBuilder builder) {
        super();
        this.buffer = builder;
        this.date = new Date();
    }

    @Override
    public void setLogger(Logger logger) {
        this.delegate = logger;
    }

    public BufferedLogger setLevel(int level) {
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
        // Messages below the threshold, DEBUG by default, are neither buffered nor forwarded to
        // the delegate.
        if (level < this.level) {
            return;
        }
        long currentThreadId = Thread.currentThread().getId();
        String dateTime;
        synchronized (this.date) {
            this.date.setTime(time);
            dateTime = DATE_FORMAT.format(time);
        }
        synchronized (this.buffer) {
            // Produces lines shaped like "[yyyy-MM-dd HH:mm:ss.SSS] <thread id> D tag: msg". The
            // level indexes LEVEL_NAMES, so it must lie in 0 to 6.
            this.buffer.append('[').append(dateTime).append("] ")
                    .append('<').append(currentThreadId).append("> ").append(LEVEL_NAMES[level]).append(" ")
                    .append(tag).append(": ").append(msg).append("\n");
        }
        // Read once into a local so the null check and the call use the same reference even if
        // setLogger runs concurrently.
        Logger delegate = this.delegate;
        if (delegate != null) {
            delegate.log(time, level, tag, msg);
        }
    }

    public void clear() {
        synchronized (this.buffer) {
            this.buffer.setLength(0);
        }
    }
}
