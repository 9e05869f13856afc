package sdk.cy.part_data.data.wristband.sleep;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * The sleeps of one day, a night and its naps, each with its parts.
 */
public class WristbandSleepDetail extends WristbandData {
    public List<WristbandSleepPartData> sleepPartDataList = new ArrayList<>();
}
