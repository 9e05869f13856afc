/*
 * Configures history charts and their data points for seven reading types, numbered 0 to 6.
 * setYAxle sets up the left y-axis of an NpChartLineView for a type. mapping turns one
 * BsEcgDataTable row into a ValueCfgBean that holds the plotted value, the point colors and the
 * label shown on selection. Types 2, 4, 5 and 6 map their source fields onto levels 1 to 3, which
 * fit the 0 to 4 axis and level labels that setYAxle builds for them. Type 3 reads the blood sugar
 * unit from EcgMap in both the axis setup and the value conversion, so both calls must see the
 * same unit setting.
 */
package com.app.cy.common.main.bsecg.history;

import android.content.res.Resources;

import com.app.cy.common.MainApplication;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;

import java.util.Locale;

import npwidget.nopointer.chart.NpValueFormatter;
import npwidget.nopointer.chart.YAxle;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

import pack.common.cy.R;

final class NpChartUtils {

    /**
     * Every type first gets the shared settings: a hidden axis line, reference lines and labels
     * outside the chart. Types 0 and 1, and any unlisted type, keep YAxle's own min and max. For
     * type 3, a unit that matches neither constant leaves max unset while min becomes 0.
     */
    public static void setYAxle(int type, NpChartLineView npchart) {
        Resources r = MainApplication.getMainApplication().getResources();
        YAxle y = new YAxle();
        y.showYAxis = false;
        y.refreshValuePosition = 0;
        y.showRefreshLine = true;
        y.insideChart = false;
        switch (type) {
            case 0:
            case 1:
                break;
            case 3:
                int unit = EcgMap.getEcgBsUnit();
                switch (unit) {
                    case EcgMap.BS_UNIT_MMOL:
                        y.max = 50;
                        break;
                    case EcgMap.BS_UNIT_MG:
                        y.max = 500;
                        break;
                }
                y.min = 0;
                y.refreshLineCount = 4;
                y.refreshValueCount = 4;
                y.refreshValuePosition = 0;
                break;
            case 2:
            case 4:
            case 5:
            case 6:
                y.max = 4;
                y.min = 0;
                y.refreshLineCount = 4;
                y.refreshValueCount = 4;
                y.refreshValuePosition = 0;
                // Labels each reference value by its level. The values 1, 2 and 3 become poor,
                // acceptable and good, while 0, 4 or any other value gets an empty label.
                y.valueFormatter = new NpValueFormatter() {
                    @Override
                    public String format(float value, int valueCount) {
                        // intValue truncates, so a value of 2.9 is labelled as level 2.
                        int v = Float.valueOf(value).intValue();
                        switch (v) {
                            case 1:
                                return r.getString(R.string.ecg_level_poor);
                            case 2:
                                return r.getString(R.string.ecg_level_acceptable);
                            case 3:
                                return r.getString(R.string.ecg_level_good);
                        }
                        return "";
                    }
                };
                break;
        }
        npchart.setAllowSlideOutInMove(false);
        npchart.setLeftAxle(y);
    }


    /**
     * Holds the result of mapping. value2 and pointColor2 are set only by setBpCfg, so every other
     * type leaves them at -1. A type or reading that no branch handles leaves pointColor at 0 and
     * selectShow empty.
     */
    public static class ValueCfgBean {
        //参考值
        public float value;
        //参考值2
        public float value2 = -1;
        //参考线颜色
        public int pointColor;
        //参考线颜色2
        public int pointColor2 = -1;
        //选中时线的上方文字
        public String selectShow = "";
    }

    /**
     * Builds a new bean on each call. An unknown type returns it untouched, with value 0.
     */
    public static ValueCfgBean mapping(int type, BsEcgDataTable b) {
        ValueCfgBean ret = new ValueCfgBean();
        switch (type) {
            case 0:
                setHrCfg(ret, b);
                break;
            case 1:
                setBpCfg(ret, b);
                break;
            case 2:
                setSnCfg(ret, b);
                break;
            case 3:
                setBsCfg(ret, b);
                break;
            case 4:
                setPiCfg(ret, b);
                break;
            case 5:
                setHhCfg(ret, b);
                break;
            case 6:
                setCviCfg(ret, b);
                break;
        }
        return ret;
    }


    /**
     * Replaces the raw PRQ reading with a level, so the chart plots the level and not the reading.
     * Both ends of the range count as poor: above 9.6 is 1, 6.1 to 9.6 is 2, 3 to just under 6.1
     * is 3, 1.5 to just under 3 is 2 again, and below 1.5 is 1. For example, 7.0 gives level 2 in
     * blue and 0.5 gives level 1 in red.
     */
    private static void setCviCfg(ValueCfgBean ret, BsEcgDataTable b) {
        Resources r = MainApplication.getMainApplication().getResources();
        ret.value = Float.valueOf(b.PRQ);
        if (ret.value > 9.6) {
            ret.value = 1;
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
            ret.selectShow = r.getString(R.string.ecg_level_poor);
        } else if (ret.value >= 6.1) {
            ret.value = 2;
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
            ret.selectShow = r.getString(R.string.ecg_level_acceptable);
        } else if (ret.value >= 3) {
            ret.value = 3;
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
            ret.selectShow = r.getString(R.string.ecg_level_good);
        } else if (ret.value >= 1.5) {
            ret.value = 2;
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
            ret.selectShow = r.getString(R.string.ecg_level_acceptable);
        } else {
            ret.value = 1;
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
            ret.selectShow = r.getString(R.string.ecg_level_poor);
        }
    }

    /**
     * Readings 2 and 3 share level 2, and 4 and 5 share level 3. A reading outside 1 to 5, such as
     * 6, keeps its raw value, a label such as "6.0bpm" taken from the float, and color 0.
     */
    private static void setHhCfg(ValueCfgBean ret, BsEcgDataTable b) {
        Resources r = MainApplication.getMainApplication().getResources();
        ret.value = Float.valueOf(b.newHeartRateIndex);
        // This label survives only when the switch below matches no case.
        ret.selectShow = ret.value + "bpm";
        switch (Float.valueOf(ret.value).intValue()) {
            case 1:
                ret.value = 1;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
                ret.selectShow = r.getString(R.string.ecg_level_poor);
                break;
            case 2:
            case 3:
                ret.value = 2;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
                ret.selectShow = r.getString(R.string.ecg_level_acceptable);
                break;
            case 4:
            case 5:
                ret.value = 3;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
                ret.selectShow = r.getString(R.string.ecg_level_good);
                break;
        }
    }


    /**
     * The scale runs in reverse: reading 1 becomes level 3 (good) and reading 3 becomes level 1
     * (poor). Other readings keep their raw value, with color 0 and an empty label.
     */
    static void setPiCfg(ValueCfgBean ret, BsEcgDataTable b) {
        Resources r = MainApplication.getMainApplication().getResources();
        ret.value = Float.valueOf(b.newPressureLight);
        switch (Float.valueOf(ret.value).intValue()) {
            case 1:
                ret.value = 3;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
                ret.selectShow = r.getString(R.string.ecg_level_good);
                break;
            case 2:
                ret.value = 2;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
                ret.selectShow = r.getString(R.string.ecg_level_acceptable);
                break;
            case 3:
                ret.value = 1;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
                ret.selectShow = r.getString(R.string.ecg_level_poor);
                break;
        }
    }


    /**
     * BSc is plotted as mg/dL or as mmol/L depending on the unit setting. The value is always
     * shown as a number, never as a level. Red marks both the high and the low end. A unit that
     * matches neither case leaves the raw value, color 0 and an empty label.
     */
    static void setBsCfg(ValueCfgBean ret, BsEcgDataTable b) {
        Resources r = MainApplication.getMainApplication().getResources();
        ret.value = Float.valueOf(b.BSc);
        int bsUnit = EcgMap.getEcgBsUnit();
        switch (bsUnit) {
            case EcgMap.BS_UNIT_MMOL:
                // This turns mg/dL into mmol/L, for example 126 / 18 = 7.0 (green). The limits 11,
                // 7.3 and 3.9 match 200, 131 and 70 in case BS_UNIT_MG after the same division.
                ret.value /= 18;
                // Locale.US keeps a period as the decimal mark whatever the device language, so
                // 7.0 never shows as "7,0".
                ret.selectShow = String.format(Locale.US, "%.1f", ret.value) + r.getString(com.app.cy.mtkwatch.R.string.mmol_L);
                if (ret.value > 11f) {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
                } else if (ret.value >= 7.3) {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
                } else if (ret.value >= 3.9) {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
                } else {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
                }
                break;
            case EcgMap.BS_UNIT_MG:
                // The label drops the fraction, so 126.7 shows as "126". A reading of exactly 200
                // is blue, because the red test is strict.
                ret.selectShow = String.format(Locale.US, "%d", Float.valueOf(ret.value).intValue()) + r.getString(com.app.cy.mtkwatch.R.string.mg_dL);
                if (ret.value > 200) {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
                } else if (ret.value >= 131) {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
                } else if (ret.value >= 70) {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
                } else {
                    ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
                }
                break;
        }
    }

    /**
     * Reading 1 is best here. Readings 2 and 3 become level 2, but their label uses the takeCare
     * string, while the axis formatter labels level 2 as acceptable.
     */
    static void setSnCfg(ValueCfgBean ret, BsEcgDataTable b) {
        Resources r = MainApplication.getMainApplication().getResources();
        ret.value = Float.valueOf(b.newTiredIndex);
        // Readings outside 1 to 5 keep their raw value, with color 0 and an empty label.
        switch (Float.valueOf(ret.value).intValue()) {
            case 1:
                ret.value = 3;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
                ret.selectShow = r.getString(R.string.ecg_level_good);
                break;
            case 2:
            case 3:
                ret.value = 2;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
                ret.selectShow = r.getString(R.string.ecg_level_takeCare);
                break;
            case 4:
            case 5:
                ret.value = 1;
                ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
                ret.selectShow = r.getString(R.string.ecg_level_poor);
                break;
        }
    }

    /**
     * The raw heart rate is plotted. Above 100 is red, 60 to 100 is green and below 60 is blue, so
     * 100 is green and 101 is red. The label truncates, so 72.8 shows as "72bpm".
     */
    static void setHrCfg(ValueCfgBean ret, BsEcgDataTable b) {
        Resources r = MainApplication.getMainApplication().getResources();
        ret.value = Float.valueOf(b.HeartRate);
        ret.selectShow = Float.valueOf(ret.value).intValue() + "bpm";
        if (ret.value > 100f) {
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
        } else if (ret.value >= 60) {
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
        } else {
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
        }
    }

    /**
     * Systolic goes into value and diastolic into value2, and each gets its own color. For
     * example, 120/80 gives two green points and the label "120/80mmHg", while 145/95 gives two
     * red points.
     */
    static void setBpCfg(ValueCfgBean ret, BsEcgDataTable b) {
        Resources r = MainApplication.getMainApplication().getResources();
        ret.value = Float.valueOf(b.BPc_sys);
        ret.value2 = Float.valueOf(b.BPc_dia);
        ret.selectShow = Float.valueOf(ret.value).intValue() + "/" + Float.valueOf(ret.value2).intValue() + "mmHg";
        //收缩压140，90，
        if (ret.value > 140) {
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
        } else if (ret.value >= 90) {
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
        } else {
            ret.pointColor = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
        }
        //舒张压90，60
        if (ret.value2 > 90) {
            ret.pointColor2 = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_red);
        } else if (ret.value2 >= 60) {
            ret.pointColor2 = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_green);
        } else {
            ret.pointColor2 = r.getColor(com.app.cy.mtkwatch.R.color.ecg_level_blue);
        }
    }
}
