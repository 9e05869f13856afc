package sdk.cy.part_data.ble.wristband;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;

import static sdk.cy.part_data.enums.wristband.WristbandCommandEnum.*;

/**
 * The command table of the wristband link: byte 0 of every packet on the normal write and
 * notify characteristics. The app and the watch use the same table.
 */
public class WristbandCommandContainer {

    private static final WristbandCommandEnum[] TABLE = {
            null, AUTH_BIND, DEVICE_TYPE, DATE_TIME, DEVICE_BATTERY, DEVICE_FUNCTION, DEVICE_REAL_NAME, DEVICE_LANG,  // 0x00
            TIME_UNIT_USER, TARGET, SCREEN_LIVE, BRIGHT_SCREEN, NOT_REMIND, TIMING_HR_SWITCH, WEATHER_SWITCH, LONG_SIT_GET,
            LONG_SIT_SET, DRINK_WATER_GET, DRINK_WATER_SET, TOTAL_SPORT, PART_SPORT, TOTAL_SLEEP, PART_SLEEP, TIMING_HR,  // 0x10
            TIMING_DATA, HEALTH_MEASURE_RECORD, WEATHER_DATA, DEVICE_CAMERA, MUSIC_CONTROL, FIND_PHONE, FIND_DEVICE, END_CALL,
            BIND_BT, SYNC_CONTACTS, VOLUME_SYNC, VOLUME_MASTER, CLOCK_GET, GET_ALL_DIAL, CUSTOM_DIAL, DELETE_PUSH_DIAL,  // 0x20
            DEVICE_ADV_NAME, CARD_CENTER_DEL_GET, CARD_CENTER_ADD, AUTO_REPLY_SMS, GSENSOR_GAME, START_MEASURE, START_SYNC_DATA, STOP_SYNC_DATA,
            SWIM_DATA, FACTORY_RESET, REBOOT, REMOVE_BT_BOND, MESSAGE_PUSH,  // 0x30
    };

    private static final WristbandCommandContainer instance = new WristbandCommandContainer();

    private final Map<Integer, WristbandCommandEnum> byCode = new HashMap<>();
    private final Map<WristbandCommandEnum, Integer> byEnum = new EnumMap<>(WristbandCommandEnum.class);

    private WristbandCommandContainer() {
        for (int code = 1; code < TABLE.length; code++) {
            byCode.put(code, TABLE[code]);
            byEnum.put(TABLE[code], code);
        }
    }

    public static WristbandCommandContainer getInstance() {
        return instance;
    }

    /** The command of a code, null when the code is unknown. */
    public WristbandCommandEnum get(int code) {
        return byCode.get(code);
    }

    /** The code of a command, -1 for the commands without one (EXT_*, BIG_DATA). */
    public int get(WristbandCommandEnum command) {
        Integer code = byEnum.get(command);
        return code == null ? -1 : code;
    }
}
