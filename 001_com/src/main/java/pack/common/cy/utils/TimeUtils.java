package pack.common.cy.utils;

import android.text.format.DateFormat;

import sdk.cy.part_sdk.BtSDK;

/**
 * The phone's time settings.
 */
public class TimeUtils {

    /**
     * Whether the phone shows the time in 24-hour form.
     */
    public static boolean isTime24() {
        return DateFormat.is24HourFormat(BtSDK.getContext());
    }
}
