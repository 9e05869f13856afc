package sdk.cy.part_data.data.wristband.measure;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * The last measurements of one kind taken on the watch, oldest first (a measurement just taken
 * comes alone). A record is its time (Unix seconds) and sample (see WristbandTimingData).
 */
public class WristbandMeasureHistory extends WristbandData {
    public WristbandHealthEnum healthEnum;
    public List<Record> records = new ArrayList<>();

    public static class Record {
        public long time;
        public int[] value;

        public Record(long time, int[] value) {
            this.time = time;
            this.value = value;
        }
    }
}
