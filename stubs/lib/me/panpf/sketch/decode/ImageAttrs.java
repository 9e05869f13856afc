// Stand-in for Sketch's decoded image facts.
package me.panpf.sketch.decode;

public class ImageAttrs {
    /** Size of the image as decoded, before processing. */
    public final int width;
    public final int height;

    public ImageAttrs(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
