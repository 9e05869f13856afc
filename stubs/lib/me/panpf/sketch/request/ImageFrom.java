// Stand-in for Sketch's image source kinds.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK, LOCAL
}
