package sdk.cy.part_data.enums.bsEcg;

/**
 * Live transport action of SET_ACTION (byte 0, 1, 2).
 */
public enum BsEcgBtActionEnum {
    READ_STATE, STOP_TRANSPORT, START_TRANSPORT
}
