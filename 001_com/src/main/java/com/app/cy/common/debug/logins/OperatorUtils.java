/*
 * Reads the SIM operator code from the application's telephony service and sorts it into a small
 * carrier number with a string switch. Nothing is cached, so the lookup runs again on each call.
 */
package com.app.cy.common.debug.logins;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.app.cy.common.MainApplication;

public class OperatorUtils {

    /**
     * The SIM's operator by its MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any
     * other or no SIM.
     */
    public static int getCellularOperatorType() {
        TelephonyManager tm = (TelephonyManager) MainApplication.getMainApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // A missing service or operator returns 0 here, because a switch on a null string would
        // throw.
        if (op == null) return 0;
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
