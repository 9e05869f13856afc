package sdk.cy.part_data.data.wristband.deviceSport;

/**
 * One sport record of the summary: start (Unix seconds), type, duration (s), steps, kcal,
 * metres; newSportMode tells which sport table its type belongs to.
 */
public class DeviceSportPart {
    public long startTime;
    public int sportType;
    public boolean newSportMode;
    public int duration;
    public int steps;
    public int calorie;
    public int distance;

    public long getStartTime() {
        return startTime;
    }

    public boolean isNewSportMode() {
        return newSportMode;
    }
}
