package sdk.cy.part_data.enums.wristband;

/**
 * Measured values; the ordinal is the type byte on the link and width the bytes of one sample
 * (HR bpm, BO %, BP systolic and diastolic, TEMP tenths of a degree Celsius little-endian).
 */
public enum WristbandHealthEnum {
    HR(1), BO(1), BP(2), TEMP(2);

    public final int width;

    WristbandHealthEnum(int width) {
        this.width = width;
    }
}
