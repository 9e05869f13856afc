// Stand-in for Sketch's failure reasons.
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_INVALID, LOAD_FAILED, DECODE_FAILED
}
