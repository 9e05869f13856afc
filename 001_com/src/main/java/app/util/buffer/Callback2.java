/*
 * Receives an object with start, end, index and buffer length values.
 */
package app.util.buffer;

public interface Callback2 {
    void accept(Object obj, int start, int end, long index, long bufferLen);
}
