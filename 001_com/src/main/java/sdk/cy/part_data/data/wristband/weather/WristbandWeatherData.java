package sdk.cy.part_data.data.wristband.weather;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The forecast of one day (0 today), temperatures in degrees Celsius.
 */
public class WristbandWeatherData extends WristbandData {
    public int day;
    public int weatherType;
    public int tempMin;
    public int tempMax;
}
