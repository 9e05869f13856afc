/*
 * Two-way table between the ECG patch's command byte and BsEcgCommandEnum, filled once in the
 * singleton's private constructor. Decoding a received code returns null when unknown, while
 * encoding an enum throws when it has no code.
 */
package sdk.cy.part_data.ble.bsEcg;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import sdk.cy.part_data.enums.bsEcg.BsEcgCommandEnum;
import sdk.cy.part_data.exception.WristbandCommandNotFoundException;

/**
 * The command table of the ECG patch: byte 1 of a frame (AA cmd ... checksum).
 */
public class BsEcgCommandContainer {

    private static final BsEcgCommandContainer instance = new BsEcgCommandContainer();

    private final Map<Integer, BsEcgCommandEnum> byCode = new HashMap<>();
    private final Map<BsEcgCommandEnum, Integer> byEnum = new EnumMap<>(BsEcgCommandEnum.class);

    private BsEcgCommandContainer() {
        put(0x10, BsEcgCommandEnum.GET_MAC);
        put(0x11, BsEcgCommandEnum.GET_EEKEY);
        put(0x12, BsEcgCommandEnum.FIRMWARE);
        put(0x13, BsEcgCommandEnum.DEVICE_BATTERY);
        put(0x14, BsEcgCommandEnum.SET_SAVEKEY);
        put(0x15, BsEcgCommandEnum.GET_SAVEKEY);
        put(0x20, BsEcgCommandEnum.SET_ACTION);
        put(0x21, BsEcgCommandEnum.QUERY_RECORD_COUNT);
        put(0x22, BsEcgCommandEnum.QUERY_RECORD_SIZE);
        put(0x23, BsEcgCommandEnum.TOGGLE_RECORD);
        put(0x24, BsEcgCommandEnum.DELETE_RECORD);
        put(0x25, BsEcgCommandEnum.TRANSPORT_RECORD);
        put(0xA0, BsEcgCommandEnum.WAVE_DATA);
    }

    /**
     * Writes both maps together so each stays the inverse of the other; reusing a code would
     * overwrite its earlier command.
     */
    private void put(int code, BsEcgCommandEnum command) {
        byCode.put(code, command);
        byEnum.put(command, code);
    }

    public static BsEcgCommandContainer getInstance() {
        return instance;
    }

    /** The command of a code, null when unknown. */
    public BsEcgCommandEnum get(int code) {
        return byCode.get(code);
    }

    /**
     * For example, TRANSPORT_RECORD gives 0x25; an enum value never put in the table throws
     * WristbandCommandNotFoundException rather than returning a sentinel.
     */
    public int get(BsEcgCommandEnum command) throws WristbandCommandNotFoundException {
        Integer code = byEnum.get(command);
        if (code == null) throw new WristbandCommandNotFoundException("no code for " + command);
        return code;
    }
}
