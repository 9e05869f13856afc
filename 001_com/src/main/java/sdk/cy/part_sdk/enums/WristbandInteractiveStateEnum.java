package sdk.cy.part_sdk.enums;

/**
 * Whether commands may be sent.
 */
public enum WristbandInteractiveStateEnum {
    IDLE
}
