package sdk.cy.part_extra.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of ECG record files.
 */
public class EcgFileNameUtils {

    /**
     * "ECG_" and the local time of the given Unix seconds, e.g. "ECG_20240102_030405", with ".dat"
     * when withSuffix is set.
     */
    public static String getFilename(boolean withSuffix, String seconds) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(Long.parseLong(seconds) * 1000));
        return "ECG_" + time + (withSuffix ? ".dat" : "");
    }
}
