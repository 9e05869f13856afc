package sdk.cy.part_data.data.wristband.drinkWater;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * One of the eight drink reminders (number 0..7).
 */
public class WristbandDrinkWater extends WristbandData {
    public int number;
    public boolean enable;
    public int hour;
    public int minute;

    public int getNumber() {
        return number;
    }
}
