package sdk.cy.part_data.enums.bsEcg;

/**
 * Recording action of SET_ACTION (byte 0, 1, 2).
 */
public enum BsEcgFileActionEnum {
    READ_STATE, STOP_RECORD, START_RECORD
}
