package sdk.cy.part_data.data.wristband.weather;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Weather shown on the watch, and its temperature unit (0 Celsius, 1 Fahrenheit).
 */
public class WristbandWeatherSwitch extends WristbandData {
    public boolean enable;
    public int tempUnit;
}
