/*
 * Plots one ECG-derived measure, picked by the "type" extra, as a line chart over the chosen day.
 * initView sets the title and background colour per type, may ask the wristband for its heart-rate
 * measurement records, then prepares the chart and its X-axis formatter. When the date picker
 * reports a day, updateDay reads the account's records in that span and turns each into a point
 * and a time label. It then sets the chart's data, Y maximum and visible window. updateDay
 * rebuilds timeLabel and the X-axis formatter reads it by point index, so the two must stay in
 * step.
 */
package com.app.cy.common.main.bsecg.history;

import android.graphics.DashPathEffect;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class EcgMeasureHistoryMpChartActivity extends BaseHistoryActivity {
    @BindView(R.id.ll_bottom_select)
    View ll_bottom_select;

    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.tv_select_value)
    TextView tv_select_value;

    @BindView(R.id.lineChart)
    LineChart lineChart;

    @BindView(R.id.ref_avg)
    View ref_avg;

    @BindView(R.id.viewBgColor)
    View viewBgColor;

    /**
     * Chooses the title, colours and plotted field: 1 blood pressure, 2 sympathetic nerve, 3 blood
     * sugar, 4 pressure index, 5 heart health, 6 cardiopulmonary vitality index, anything else
     * heart rate.
     */
    private int type;

    /**
     * Entry i's label sits at index i, because each record adds one label and entries use a
     * running index from 0.
     */
    private List<String> timeLabel = new ArrayList<>();

    @Override
    protected void initView() {
        NpLog.log("时间戳initView = " + System.currentTimeMillis());
        super.initView();
        NpLog.log("时间戳initView = " + System.currentTimeMillis());
        NpLog.log("时间戳initView = " + System.currentTimeMillis());
        // The sync request is sent only if a command can be sent now and the stored device flag
        // says history still needs syncing.
        if (isCanSendCommand() && SpMap.Device.isNeedSyncMeasureHistory()) {
            WristbandCommandManager.getHealMeasureRecord(new WristbandMeasureType(WristbandHealthEnum.HR));
        }
        // A missing extra keeps the field's value, which is 0 on first start, so the heart-rate
        // branch is used.
        type = getIntent().getIntExtra("type", type);
        switch (type) {
            case 1: {
                titleBar.setTitle(pack.common.cy.R.string.bp);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_bp);
            }
            break;
            case 2: {
                titleBar.setTitle(pack.common.cy.R.string.sympatheticNerve);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_sn);
            }
            break;
            case 3: {
                titleBar.setTitle(pack.common.cy.R.string.bs);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_bs);
            }
            break;
            case 4: {
                titleBar.setTitle(pack.common.cy.R.string.pressureIndex);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_pi);
            }
            break;
            case 5: {
                titleBar.setTitle(pack.common.cy.R.string.heartHealth);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_hh);
            }
            break;
            case 6: {
                titleBar.setTitle(pack.common.cy.R.string.cardiopulmonaryVitalityIndex);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_cvi);
            }
            break;
            default: {
                titleBar.setTitle(pack.common.cy.R.string.hr);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_hr);
            }
            break;
        }
        MpChartUtils.initLineChart(lineChart);
        // The formatter reads timeLabel, which stays empty until a day is loaded, so labels start
        // out blank.
        initXyFormat();
    }

    @Override
    protected void onSelectDate(NpDateBean npDateBean) {
        super.onSelectDate(npDateBean);
        CYLog.logAndSave("onSelectDate:" + new Gson().toJson(npDateBean));
        // Only the day branch fills the chart. Week and month go to their own methods, and other
        // date types are ignored.
        switch (npDateBean.getDateType()) {
            case DAY:
                updateDay(npDateBean);
                break;
            case WEEK:
                updateWeek(npDateBean);
                break;
            case MONTH:
                updateMonth(npDateBean);
                break;
            default:
                break;
        }
    }

    /**
     * Formats the range as yyyy-MM-dd day strings and passes them with uid to the heart-rate
     * store's max/min/average query.
     */
    private void updateCount(NpDateBean npDateBean) {
        String startDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        HrServiceImpl.getInstance().getMaxMinAvg(uid, startDay, endDay);
    }

    private void updateMonth(NpDateBean npDateBean) {

    }

    private void updateWeek(NpDateBean npDateBean) {
        String startDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
    }

    public void updateDay(NpDateBean npDateBean) {
        String startDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        final ArrayMap<String, List<BsEcgDataTable>> timeMap = new ArrayMap<>();

        NpLog.log("时间戳查询前 = " + System.currentTimeMillis());
        // Dates become epoch seconds, the unit of item.time: a start of 1,700,000,000,000 ms is
        // queried as 1,700,000,000.
        List<BsEcgDataTable> hrList = BsEcgServiceImpl.getInstance().findDataByRange(UserUtil.getAccountId(), npDateBean.getStartDate().getTime() / 1000, npDateBean.getEndDate().getTime() / 1000);
        NpLog.log("时间戳查询后 = " + System.currentTimeMillis());
        NpLog.log("本地心率数据 = " + (hrList == null ? 0 : hrList.size()));
        List<Entry> values = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();
        List<Float> listValue = new ArrayList<>();
        // Cleared before the rebuild so labels restart at index 0 along with the entries.
        timeLabel.clear();
        if (null != hrList && hrList.size() > 0) {
            NpLog.log("时间戳1 = " + System.currentTimeMillis());
            int index = 0;
            for (BsEcgDataTable item : hrList) {
                // The same seconds-to-milliseconds step is applied; the label uses the default
                // locale and time zone.
                String label = new SimpleDateFormat("HH:mm:ss").format(item.time * 1000L);
                timeLabel.add(label);
                switch (type) {
                    default:
                        listValue.add(Float.valueOf(item.HeartRate));
                        values.add(new Entry(index, Float.valueOf(item.HeartRate)));
                        index++;
                        break;
                    // Diastolic values go to the first line and systolic to the second. Only
                    // systolic goes into listValue, so the Y maximum follows the higher reading.
                    case 1:
                        listValue.add(Float.valueOf(item.BPc_sys));
                        values.add(new Entry(index, Float.valueOf(item.BPc_dia)));
                        values2.add(new Entry(index, Float.valueOf(item.BPc_sys)));
                        index++;
                        break;
                    case 2:
                        listValue.add(Float.valueOf(item.newTiredIndex));
                        values.add(new Entry(index, Float.valueOf(item.newTiredIndex)));
                        index++;
                        break;
                    case 3:
                        // Blood sugar follows the saved unit: mmol divides the stored value by 18,
                        // so 108 becomes 6.0, while mg plots it as stored.
                        switch (EcgMap.getEcgBsUnit()) {
                            case EcgMap.BS_UNIT_MMOL:
                                listValue.add(Float.valueOf(item.BSc) / 18f);
                                values.add(new Entry(index, Float.valueOf(item.BSc) / 18f));
                                index++;
                                break;
                            case EcgMap.BS_UNIT_MG:
                                listValue.add(Float.valueOf(item.BSc));
                                values.add(new Entry(index, Float.valueOf(item.BSc)));
                                index++;
                                break;
                        }
                        break;
                    case 4:
                        listValue.add(Float.valueOf(item.newPressureLight));
                        values.add(new Entry(index, Float.valueOf(item.newPressureLight)));
                        index++;
                        break;
                    case 5:
                        listValue.add(Float.valueOf(item.newHeartRateIndex));
                        values.add(new Entry(index, Float.valueOf(item.newHeartRateIndex)));
                        index++;
                        break;
                    case 6:
                        listValue.add(Float.valueOf(item.PRQ));
                        values.add(new Entry(index, Float.valueOf(item.PRQ)));
                        index++;
                        break;
                }
            }

            // Both sets get the same colours and style. Fill is off, so the fill formatter, which
            // returns the left axis minimum, only matters if filling is turned on.
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColor(getDataLineColor());
            set1.setCircleColor(getDataPointColor());
            set1.setDrawCircleHole(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(2f);
            set1.setValueTextSize(9f);
            set1.setFormLineWidth(10f);
            set1.setForm(Legend.LegendForm.EMPTY);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{100f, 5f}, 0f));
            set1.setFormSize(10f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(false);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lineChart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // values2 is filled only for blood pressure, so for other types this second line is
            // empty.
            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setDrawIcons(false);
            set2.setColor(getDataLineColor());
            set2.setCircleColor(getDataPointColor());
            set2.setDrawCircleHole(false);
            set2.setLineWidth(1.5f);
            set2.setCircleRadius(2f);
            set2.setValueTextSize(9f);
            set2.setFormLineWidth(10f);
            set2.setForm(Legend.LegendForm.EMPTY);
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{100f, 5f}, 0f));
            set2.setFormSize(10f);
            set2.enableDashedHighlightLine(10f, 5f, 0f);
            set2.setDrawFilled(false);
            set2.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lineChart.getAxisLeft().getAxisMinimum();
                }
            });
            set2.setMode(LineDataSet.Mode.LINEAR);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            LineData data = new LineData(set1,set2);

            lineChart.invalidate();
            lineChart.refreshDrawableState();
            // The Y maximum is set 20% above the largest value: a top reading of 120 gives 144.
            lineChart.getAxisLeft().setAxisMaximum(Collections.max(listValue) * 1.2f);

            NpLog.log("时间戳2 = " + System.currentTimeMillis());
            // The visible range is worked out from the data's X axis, so the data is set first.
            lineChart.setData(data);
            // Example: 8 points give a 5-point window with 5 labels and scrolling, while 3 points
            // give a window and label count of 3.
            if (values.size() >= 5) {
                // 显示最多5个X轴标签
                lineChart.getXAxis().setLabelCount(5, true);
                lineChart.setVisibleXRangeMaximum(5);
            } else {
                lineChart.setVisibleXRangeMaximum(values.size());
                lineChart.getXAxis().setLabelCount(values.size(), true);
            }
        } else {
            NpLog.log("无数据");
            // With no records the chart's data is cleared and the chart is redrawn.
            lineChart.setData(null);
            lineChart.invalidate();
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_history_ecg_mp_chart;
    }

    /**
     * Uses the same colour per type as the background set in initView, so the line and background
     * match.
     */
    public int getDataLineColor() {
        switch (type) {
            case 1: {
                return getResources().getColor(R.color.ecg_bg_color_bp);
            }
            case 2: {
                return getResources().getColor(R.color.ecg_bg_color_sn);
            }
            case 3: {
                return getResources().getColor(R.color.ecg_bg_color_bs);
            }
            case 4: {
                return getResources().getColor(R.color.ecg_bg_color_pi);
            }
            case 5: {
                return getResources().getColor(R.color.ecg_bg_color_hh);
            }
            case 6: {
                return getResources().getColor(R.color.ecg_bg_color_cvi);
            }
            default: {
                return getResources().getColor(R.color.ecg_bg_color_hr);
            }
        }
    }

    /**
     * Same mapping as getDataLineColor, so the points take the line's colour.
     */
    public int getDataPointColor() {
        switch (type) {
            case 1: {
                return getResources().getColor(R.color.ecg_bg_color_bp);
            }
            case 2: {
                return getResources().getColor(R.color.ecg_bg_color_sn);
            }
            case 3: {
                return getResources().getColor(R.color.ecg_bg_color_bs);
            }
            case 4: {
                return getResources().getColor(R.color.ecg_bg_color_pi);
            }
            case 5: {
                return getResources().getColor(R.color.ecg_bg_color_hh);
            }
            case 6: {
                return getResources().getColor(R.color.ecg_bg_color_cvi);
            }
            default: {
                return getResources().getColor(R.color.ecg_bg_color_hr);
            }
        }
    }

    /**
     * Maps an X value to its time label by truncating to an int: 2.7 reads timeLabel index 2.
     * Negative values and indexes beyond the list give an empty string.
     */
    void initXyFormat() {
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int v = Float.valueOf(value).intValue();
                if (v < 0) {
                    return "";
                }
                try {
                    return timeLabel.get(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }
}
