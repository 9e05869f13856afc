package pack.common.cy.utils;

/**
 * Compares firmware versions such as "V1.0.9" or "1.0.10" number by number.
 */
public class FirmwareUtils {

    /**
     * True when newVer is higher than curVer.
     */
    public static boolean canOTA(String newVer, String curVer) {
        String[] n = numbers(newVer), c = numbers(curVer);
        for (int i = 0; i < Math.max(n.length, c.length); i++) {
            long a = i < n.length ? Long.parseLong(n[i]) : 0;
            long b = i < c.length ? Long.parseLong(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static String[] numbers(String version) {
        String digits = version.replaceAll("[^0-9]+", " ").trim();
        return digits.isEmpty() ? new String[0] : digits.split(" ");
    }
}
