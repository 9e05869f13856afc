package sdk.cy.part_data.data.wristband.clock;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * One of the five alarms (number 0..4); weekRepeat has bit 0 for Monday .. bit 6 for Sunday.
 */
public class WristbandClock extends WristbandData {
    public int number;
    public boolean enable;
    public int hour;
    public int minute;
    public int weekRepeat;

    public int getNumber() {
        return number;
    }
}
