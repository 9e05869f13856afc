package sdk.cy.part_data.data.wristband.deviceSport;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The details of one sport record: totals and the heart rate of each minute.
 */
public class DeviceSportDetail extends WristbandData {
    public long startTime;
    public int sportType;
    public int duration;
    public int avgHr;
    public int maxHr;
    public int steps;
    public int calorie;
    public int distance;
    public List<Integer> hrList = new ArrayList<>();
}
