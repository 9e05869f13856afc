/*
 * Receives a Logger; BufferedLogger forwards each accepted message to it.
 */
package app.util.buffer;

public interface LoggerAware {

    void setLogger(Logger logger);
}
