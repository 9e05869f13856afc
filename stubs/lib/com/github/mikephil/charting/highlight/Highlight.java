// Stand-in for MPAndroidChart's highlight: the x (for a pie, the entry index) to pull out.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
