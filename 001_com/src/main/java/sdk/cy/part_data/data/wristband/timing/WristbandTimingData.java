package sdk.cy.part_data.data.wristband.timing;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * The timed measurements of one kind on one day: one sample an hour from startTime (the day's
 * 00:00 in Unix seconds); a sample of zeros means no measurement. BP samples are {systolic,
 * diastolic}, TEMP samples tenths of a degree.
 */
public class WristbandTimingData extends WristbandData {
    public WristbandHealthEnum healthEnum;
    public long startTime;
    public int intervalMinute = 60;
    public List<int[]> values = new ArrayList<>();
}
