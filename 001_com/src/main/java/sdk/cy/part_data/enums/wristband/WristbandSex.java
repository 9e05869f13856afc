package sdk.cy.part_data.enums.wristband;

/**
 * The ordinal is the byte sent to the watch.
 */
public enum WristbandSex {
    MAN, WOMAN
}
