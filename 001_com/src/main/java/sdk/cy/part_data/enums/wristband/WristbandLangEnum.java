package sdk.cy.part_data.enums.wristband;

/**
 * Languages of the watch; the ordinal is the byte sent with DEVICE_LANG.
 */
public enum WristbandLangEnum {
    EN, ZH, ZH_TW, ES, PT, FR, DE, JA, RU, PL, KO, AR, TH, TR, IT, FA, NL, IW, RO, DA, EL, CS, VI, UK, HI, IN
}
