// Stand-in for Sketch's cancel reasons.
package me.panpf.sketch.request;

public enum CancelCause {
    /** A newer display call on the same view took its place. */
    REPLACED
}
