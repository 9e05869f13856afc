package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * Joins the packets of a timed-data reply (TIMING_HR, TIMING_DATA):
 * code, type, day start (LE32), packet index, last (1) or not (0), then the samples of that
 * packet (WristbandHealthEnum.width bytes each, one an hour).
 */
public class WristbandTimingDataParser {

    private static final WristbandTimingDataParser instance = new WristbandTimingDataParser();

    private WristbandTimingData receiving;

    public static WristbandTimingDataParser getInstance() {
        return instance;
    }

    /** The whole day once its last packet arrived, else null. */
    WristbandTimingData parse(byte[] packet) {
        WristbandHealthEnum type = WristbandHealthEnum.values()[packet[1]];
        if (packet[6] == 0 || receiving == null) {
            receiving = new WristbandTimingData();
            receiving.healthEnum = type;
            receiving.startTime = WristbandDataParserUtils.le32(packet, 2);
        }
        for (int i = 8; i + type.width <= packet.length; i += type.width) {
            receiving.values.add(WristbandDataParserUtils.sample(packet, i, type));
        }
        if (packet[7] == 0) return null;
        WristbandTimingData data = receiving;
        receiving = null;
        return data;
    }

    /** Drops a reply left half received, so it cannot run into the next one. */
    public void releaseFlag() {
        receiving = null;
    }
}
