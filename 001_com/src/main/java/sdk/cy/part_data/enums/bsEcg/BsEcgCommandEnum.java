package sdk.cy.part_data.enums.bsEcg;

/**
 * Commands of the ECG patch; codes in BsEcgCommandContainer.
 */
public enum BsEcgCommandEnum {
    GET_MAC, GET_EEKEY, FIRMWARE, DEVICE_BATTERY, SET_SAVEKEY, GET_SAVEKEY, SET_ACTION, QUERY_RECORD_COUNT,
    QUERY_RECORD_SIZE, TOGGLE_RECORD, DELETE_RECORD, TRANSPORT_RECORD, WAVE_DATA
}
