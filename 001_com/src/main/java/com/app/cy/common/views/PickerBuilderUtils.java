package com.app.cy.common.views;

import com.app.cy.common.MainApplication;
import com.app.cy.mtkwatch.R;

/**
 * The item lists of the setting pickers; an item's index is the value stored.
 */
public class PickerBuilderUtils {

    /** SpMap.HAND_LEFT, HAND_RIGHT */
    public static String[] getWearHabit() {
        return strings(R.string.hand_left, R.string.hand_right);
    }

    /** EcgMap blood sugar unit 0 mmol/L, 1 mg/dL */
    public static String[] getBsUnit() {
        return strings(R.string.mmol_L, R.string.mg_dL);
    }

    /** index 1 is 24-hour */
    public static String[] getUnitTime() {
        return strings(R.string.time_12, R.string.time_24);
    }

    /** index 0 is °C */
    public static String[] getUnitTemp() {
        return strings(R.string.temp_c, R.string.temp_f);
    }

    /** index 0 is metric */
    public static String[] getUnitDistance() {
        return strings(R.string.unit_cn, R.string.unit_en);
    }

    private static String[] strings(int... resIds) {
        String[] items = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            items[i] = MainApplication.getMainApplication().getString(resIds[i]);
        }
        return items;
    }
}
