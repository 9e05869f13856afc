/*
 * Immutable settings for the watch's custom dial, all fixed by the one constructor and read back
 * through getters. The two flags choose an own or default background. Theme, colour (RGB) and the
 * three time-placement values are stored as raw ints without range checks.
 */
package sdk.cy.part_data.data.wristband.dial;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The settings of the custom dial: own background or default, theme, text colour (RGB) and
 * where the time is drawn.
 */
public class WristbandCustomDial extends WristbandData {

    private final boolean changeBg;
    private final boolean useDefaultBg;
    private final int theme;
    private final int color;
    private final int timePosition;
    private final int timeTop;
    private final int timeBottom;

    /**
     * Arguments are positional and of like types (two booleans, then five ints), so swapping theme
     * and colour or timeTop and timeBottom still compiles; keep call sites in this order.
     */
    public WristbandCustomDial(boolean changeBg, boolean useDefaultBg, int theme, int color, int timePosition, int timeTop, int timeBottom) {
        this.changeBg = changeBg;
        this.useDefaultBg = useDefaultBg;
        this.theme = theme;
        this.color = color;
        this.timePosition = timePosition;
        this.timeTop = timeTop;
        this.timeBottom = timeBottom;
    }

    public boolean isChangeBg() { return changeBg; }

    public boolean isUseDefaultBg() { return useDefaultBg; }

    public int getTheme() { return theme; }

    public int getColor() { return color; }

    public int getTimePosition() { return timePosition; }

    public int getTimeTop() { return timeTop; }

    public int getTimeBottom() { return timeBottom; }
}
