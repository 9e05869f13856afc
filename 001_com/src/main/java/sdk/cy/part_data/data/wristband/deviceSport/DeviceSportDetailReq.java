package sdk.cy.part_data.data.wristband.deviceSport;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Asks for the details of one sport record, named by its start (Unix seconds) and type.
 */
public class DeviceSportDetailReq extends WristbandData {

    private final long startTime;
    private final int sportType;

    public DeviceSportDetailReq(long startTime, int sportType) {
        this.startTime = startTime;
        this.sportType = sportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSportType() {
        return sportType;
    }
}
