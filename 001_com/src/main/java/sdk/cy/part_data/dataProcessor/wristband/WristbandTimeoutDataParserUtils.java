package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * What an unanswered request asked for, read back from its bytes.
 */
public class WristbandTimeoutDataParserUtils {

    /**
     * The day or slot number of the day and slot requests, the WristbandTimingReq of TIMING_DATA,
     * the kind of HEALTH_MEASURE_RECORD; null for the rest.
     */
    public static Object codeTimeoutExtra(WristbandCommandEnum command, byte[] request) {
        if (command == null || request.length < 2) return null;
        switch (command) {
            case TOTAL_SPORT:
            case PART_SPORT:
            case TOTAL_SLEEP:
            case PART_SLEEP:
            case CLOCK_GET:
            case DRINK_WATER_GET:
                return request[1] & 0xFF;
            case TIMING_DATA:
                return new WristbandTimingReq(WristbandHealthEnum.values()[request[1]], request[2]);
            case HEALTH_MEASURE_RECORD:
                return WristbandHealthEnum.values()[request[1]];
            default:
                return null;
        }
    }
}
