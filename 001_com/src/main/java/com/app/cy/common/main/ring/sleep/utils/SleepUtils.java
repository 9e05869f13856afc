package com.app.cy.common.main.ring.sleep.utils;

import android.content.Context;

import com.app.cy.common.MainApplication;
import com.app.cy.common.main.ring.sleep.SleepDetailBean;
import com.app.cy.common.views.pie.MyPieChart;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.sleepView.NpSleepEntry;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPart;

/**
 * Sleep page helpers: formatting, chart set-up and the sleep score. All sleep values are minutes.
 * The normal ranges are those of the page's detail rows: total 7–9 h, deep 15–25 %, light 45–60 %,
 * REM 10–30 % of deep + light + REM, at most 2 wake-ups.
 */
public class SleepUtils {

    /**
     * Colours of deep, light, REM and awake, in the order of each column's entries.
     */
    private static final Integer[] COLORS = {0xFF3949AB, 0xFF7986CB, 0xFF26A69A, 0xFFFFB74D};

    /**
     * Stage names in the order of COLORS: deep, light, REM, awake.
     */
    private static final int[] STAGE_NAMES = {R.string.sleep_score_2, R.string.sleep_score_3, R.string.sleep_score_4, R.string.sleep_awake};

    public static void initPieChart(MyPieChart pieChart) {
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setNoDataText(string(R.string.sleepNoData));
    }

    /**
     * The day view draws each stage in its colour, one row a stage.
     */
    public static void initStatePart(NpSleepStateAreaView view) {
        view.setStateColors(COLORS[0], COLORS[1], COLORS[2], COLORS[3]);
    }

    /**
     * One entry per stage of each sleep, in minutes from the day's midnight (a night begun the
     * evening before starts below 0).
     */
    public static void showSleepDayPart(NpSleepStateAreaView view, List<SleepDataTable> nightList, List<SleepDataTable> napList) {
        List<NpSleepEntry> entries = new ArrayList<>();
        addEntries(entries, nightList);
        addEntries(entries, napList);
        view.setNpSleepEntryList(entries);
        view.invalidate();
    }

    /**
     * A part lasts until the next one; the first lasts in the state of the second, as the
     * device's totals count it (WristbandSleepPartData.calSleepTime).
     */
    private static void addEntries(List<NpSleepEntry> entries, List<SleepDataTable> list) {
        if (list == null) return;
        for (SleepDataTable table : list) {
            List<WristbandSleepPart> parts = table.parts;
            if (parts == null || parts.size() < 2) continue;
            int start = parts.get(0).minutePosition;
            if (start > parts.get(parts.size() - 1).minutePosition) start -= 24 * 60;
            for (int i = 1; i < parts.size(); i++) {
                int end = start + (parts.get(i).minutePosition - parts.get(i - 1).minutePosition + 24 * 60) % (24 * 60);
                entries.add(new NpSleepEntry(start, end, stage(parts.get(i == 1 ? 1 : i - 1).state)));
                start = end;
            }
        }
    }

    /**
     * The stage of a device state: 2 deep, 12 REM, 3 awake, any other light.
     */
    private static int stage(int state) {
        return state == 2 ? 0 : state == 12 ? 2 : state == 3 ? 3 : 1;
    }

    /**
     * [time range, stage and length] of a selected part.
     */
    public static String[] getSleepFormatData(Context context, int index, NpSleepEntry entry) {
        int start = (int) (entry.getStartTime() + 24 * 60) % (24 * 60), end = (int) (entry.getEndTime() + 24 * 60) % (24 * 60);
        return new String[]{formatHourMinute(start / 60, start % 60) + " ~ " + formatHourMinute(end / 60, end % 60),
                context.getString(STAGE_NAMES[entry.getSleepType()]) + " <b>" + getTime(entry.getEndTime() - entry.getStartTime()) + "</b>"};
    }

    /**
     * [date, total and its parts] of a selected week or month column.
     */
    public static String[] getSleepStat(Context context, NpChartColumnDataBean bean, int selectIndex) {
        List<NpColumnEntry> entries = bean.getNpColumnEntryList();
        if (entries == null || entries.size() < 4) return new String[]{"", ""};
        StringBuilder sb = new StringBuilder(context.getString(R.string.sleep_score_1))
                .append(" <b>").append(getTime(bean.getTotalValue())).append("</b>");
        for (int i = 0; i < 4; i++) {
            sb.append("<br>").append(context.getString(STAGE_NAMES[i])).append(' ').append(getTime(entries.get(i).getValue()));
        }
        return new String[]{entries.get(0).getTag(), sb.toString()};
    }

    /**
     * [label, night sleep plus naps] of a day.
     */
    public static String[] getSleepStat(Context context, int night, int nap) {
        return new String[]{context.getString(R.string.sleep_score_1), "<b>" + getTime(night + nap) + "</b>"};
    }

    /**
     * e.g. 450 gives "7 h 30 min".
     */
    public static String getTime(float minutes) {
        int m = Math.round(minutes);
        return m / 60 + " " + string(R.string.label_h) + " " + m % 60 + " " + string(R.string.label_min);
    }

    /**
     * One line for each value out of its normal range, or a single line when all are in range.
     */
    public static CharSequence adviseSleep(Context context, int deep, int light, int rem, int awake, int awakeCount) {
        int total = deep + light + rem;
        List<String> lines = new ArrayList<>();
        if (total < 7 * 60) lines.add(context.getString(R.string.advise_sleep_short));
        if (total > 9 * 60) lines.add(context.getString(R.string.advise_sleep_long));
        if (getPercentIntWithRound(deep, total) < 15) lines.add(context.getString(R.string.advise_deep_low));
        if (getPercentIntWithRound(rem, total) < 10) lines.add(context.getString(R.string.advise_rem_low));
        if (awakeCount > 2) lines.add(context.getString(R.string.advise_awake_many));
        if (lines.isEmpty()) lines.add(context.getString(R.string.advise_sleep_good));
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(line);
        }
        return sb;
    }

    public static NpChartColumnBean createChartColumnBean(Context context) {
        NpChartColumnBean bean = new NpChartColumnBean();
        // 10 h until a column sets a larger maximum
        bean.setMaxY(10 * 60);
        return bean;
    }

    public static List<Integer> createColumnColorList() {
        return new ArrayList<>(Arrays.asList(COLORS));
    }

    /**
     * Labels the 1st, every 5th and the last day of a month; the others stay blank.
     */
    public static String geMonthtLabel(int day, int monthDays) {
        return day == 1 || day % 5 == 0 || day == monthDays ? String.valueOf(day) : "";
    }

    /**
     * Score out of 100: total time 40 points, deep 20, light 10, REM 20 and wake-ups 10. A value in
     * its normal range earns its points in full; below the range it earns the share value / low
     * bound, above it 1 - (value - high bound) / high bound, never less than 0.
     */
    public static int calSleepScore(int deep, int light, int rem, int awakeCount) {
        int total = deep + light + rem;
        if (total <= 0) return 0;
        float score = part(40, total, 7 * 60, 9 * 60)
                + part(20, getPercentIntWithRound(deep, total), 15, 25)
                + part(10, getPercentIntWithRound(light, total), 45, 60)
                + part(20, getPercentIntWithRound(rem, total), 10, 30)
                + part(10, awakeCount, 0, 2);
        return Math.round(score);
    }

    private static float part(int points, float value, float low, float high) {
        if (value < low) return points * value / low;
        if (value > high) return points * Math.max(0, 1 - (value - high) / high);
        return points;
    }

    public static void updatePieChart(MyPieChart pieChart, int deep, int light, int rem, int awake, boolean avg) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int[] values = {deep, light, rem, awake};
        for (int i = 0; i < values.length; i++) {
            if (values[i] > 0) {
                entries.add(new PieEntry(values[i]));
                colors.add(COLORS[i]);
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    /**
     * Share of total in whole percent, rounded; 0 when total is 0.
     */
    public static int getPercentIntWithRound(int value, int total) {
        return total == 0 ? 0 : Math.round(value * 100f / total);
    }

    public static String formatPercentInt(int percent) {
        return percent + "%";
    }

    public static String formatHourMinute(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * Rates value against the normal range [min, max]: low, normal or high.
     */
    public static SleepDetailBean setResult(SleepDetailBean bean, int min, int max, int value) {
        bean.resultRes = value < min ? R.string.sleep_result_low : value > max ? R.string.sleep_result_high : R.string.sleep_result_normal;
        return bean;
    }

    public static SleepDetailBean setResult(SleepDetailBean bean, String result) {
        bean.result = result;
        return bean;
    }

    private static String string(int resId) {
        return MainApplication.getMainApplication().getString(resId);
    }
}
