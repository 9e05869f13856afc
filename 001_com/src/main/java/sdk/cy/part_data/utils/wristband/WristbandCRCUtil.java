package sdk.cy.part_data.utils.wristband;

/**
 * Frame checks.
 */
public class WristbandCRCUtil {

    /**
     * Checksum of an ECG patch frame: the low byte of the sum of every byte but the last, which
     * is the checksum's own place.
     */
    public static byte bsEcgChecksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i] & 0xFF;
        return (byte) sum;
    }
}
