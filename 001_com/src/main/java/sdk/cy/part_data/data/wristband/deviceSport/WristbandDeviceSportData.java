package sdk.cy.part_data.data.wristband.deviceSport;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The sport summary: every record since the requested day.
 */
public class WristbandDeviceSportData extends WristbandData {

    private final List<DeviceSportPart> deviceSportPartList = new ArrayList<>();

    public List<DeviceSportPart> getDeviceSportPartList() {
        return deviceSportPartList;
    }
}
