package sdk.cy.part_extra.utils;

import java.util.Calendar;

/**
 * Day boundaries in the phone's time zone, as Unix seconds.
 */
public class BtTimeUtils {

    /** Seconds of 00:00 of the day days after today (negative: before). */
    public static long getTimestampAfterToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis() / 1000;
    }
}
