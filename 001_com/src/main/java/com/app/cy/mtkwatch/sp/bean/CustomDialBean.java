/*
 * Plain holder of the custom dial settings: the background choices, theme, color and the time's
 * placement values. Each is written through its own setter, and nothing here checks or combines
 * them.
 */
package com.app.cy.mtkwatch.sp.bean;

/**
 * The custom dial settings last read from the watch.
 */
public class CustomDialBean {
    /**
     * Both flags are false until set.
     */
    private boolean changeBg;
    private boolean useDefaultBg;
    private int theme;
    private int color;
    private int timePosition;
    private int timeTop;
    private int timeBottom;

    public void setChangeBg(boolean changeBg) {
        this.changeBg = changeBg;
    }

    public void setUseDefaultBg(boolean useDefaultBg) {
        this.useDefaultBg = useDefaultBg;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public void setTimeTop(int timeTop) {
        this.timeTop = timeTop;
    }

    public void setTimeBottom(int timeBottom) {
        this.timeBottom = timeBottom;
    }
}
