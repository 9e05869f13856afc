package sdk.cy.part_data.data.wristband.sleep;

import java.util.Locale;

/**
 * A change of sleep state at a minute of the day; the state lasts until the next part. States:
 * 1 light, 2 deep, 3 awake, 12 REM.
 */
public class WristbandSleepPart {
    public int state;
    public int minutePosition;

    public WristbandSleepPart(int state, int minutePosition) {
        this.state = state;
        this.minutePosition = minutePosition;
    }

    public int getMinutePosition() {
        return minutePosition;
    }

    /** "HH:mm" of the minute. */
    public String getTime() {
        return String.format(Locale.US, "%02d:%02d", minutePosition / 60, minutePosition % 60);
    }

    @Override
    public String toString() {
        return getTime() + "=" + state;
    }
}
