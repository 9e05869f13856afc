/*
 * Shows one day of stored ECG measurements for a single metric as a line chart, chosen by the
 * integer "type" extra (0 heart rate and default, 1 blood pressure, up to 6). initView sets the
 * title, background colour and Y axle for that type, may ask the wristband for measurement
 * history, and installs a point-selection listener that fills the bottom detail panel. Each date
 * pick arrives in onSelectDate, which hides that panel and, for a day, has updateDay query the
 * database, map each row through NpChartUtils.mapping and rebuild the chart. The type field and
 * labelList are shared between these steps.
 */
package com.app.cy.common.main.bsecg.history;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgServiceImpl;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.YAxle;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;
import npwidget.nopointer.log.NpViewLog;

import pack.common.cy.R.string;

import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class EcgMeasureHistoryNpChartActivity extends BaseHistoryActivity {

    /**
     * Chart ceiling candidate; updateDay resets it on every call, and only types 0 and 1 turn it
     * into the drawn maximum.
     */
    private float             tmpMax;
    @BindView(R.id.ref_bottom_time)
    View              ll_bottom_select;
    @BindView(R.id.tv_select_time)
    TextView          tv_select_time;
    @BindView(R.id.tv_select_value)
    TextView          tv_select_value;
    @BindView(R.id.chartLineView)
    NpChartLineView   chartLineView;
    @BindView(R.id.ref_avg)
    View              ref_avg;
    /**
     * X-axis labels, one "HH:mm:ss" string per record; cleared and refilled on each updateDay call
     * rather than replaced.
     */
    private List<String> labelList = new ArrayList<>();
    /**
     * Metric selector read from the intent in initView and used again by updateDay for value
     * mapping and Y-axis scaling.
     */
    private int          type;
    @BindView(R.id.viewBgColor)
    View viewBgColor;

    @Override
    protected int loadLayout() {
        return R.layout.activity_history_ecg_np_chart;
    }

    @Override
    protected void initView() {
        super.initView();

        NpViewLog.allowLog = true;
        // Asks the wristband for heart-rate measurement records only when a command can be sent
        // and the stored flag says history needs syncing.
        if (isCanSendCommand()) {
            if (SpMap.Device.isNeedSyncMeasureHistory()) {
                WristbandMeasureType measureType = new WristbandMeasureType(WristbandHealthEnum.HR);
                WristbandCommandManager.getHealMeasureRecord(measureType);
            }
        }

        // The fallback is the field's current value, 0 on first creation, so a missing extra gives
        // the heart-rate view.
        type = getIntent().getIntExtra("type", this.type);
        NpChartUtils.setYAxle(type, chartLineView);
        // The default branch matches 0 and any value not listed, so an unknown type still gets the
        // heart-rate title and colour.
        switch (type) {
            default:
                titleBar.setTitle(string.hr);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_hr);
                break;
            case 1:
                titleBar.setTitle(string.bp);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_bp);
                break;
            case 2:
                titleBar.setTitle(string.sympatheticNerve);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_sn);
                break;
            case 3:
                titleBar.setTitle(string.bs);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_bs);
                break;
            case 4:
                titleBar.setTitle(string.pressureIndex);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_pi);
                break;
            case 5:
                titleBar.setTitle(string.heartHealth);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_hh);
                break;
            case 6:
                titleBar.setTitle(string.cardiopulmonaryVitalityIndex);
                viewBgColor.setBackgroundResource(R.color.ecg_bg_color_cvi);
                break;
        }

        chartLineView.setOnLineSelectListener(new NpChartLineView.OnLineSelectListener() {
            @Override
            public void onSelectLine(List<NpChartLineDataBean> npChartLineDataBeans, int position) {
                // The view updates are posted to the UI thread, so they are safe whichever thread
                // calls the listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first series is read: its entry tag holds the time label and
                        // extraData the display text set in updateDay; both are cast to String.
                        List<NpLineEntry> list = npChartLineDataBeans.get(0).getNpLineEntryList();
                        String time = (String) list.get(position).getTag();
                        NpLog.log("选中的日期 = " + time);
                        tv_select_time.setText(time);
                        String value = (String) list.get(position).extraData;
                        tv_select_value.setText(value);

                        // The panel is shown only while the chosen entry reports itself as
                        // clicked, so the same callback both opens and closes it.
                        if (list.get(position).isClick()) {
                            ll_bottom_select.setVisibility(View.VISIBLE);
                        } else {
                            ll_bottom_select.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onSelectDate(NpDateBean bean) {
        super.onSelectDate(bean);

        CYLog.logAndSave("onSelectDate:" + new Gson().toJson(bean));

        // Any earlier selection belongs to the previous range, so the detail panel is hidden
        // before redrawing.
        ll_bottom_select.setVisibility(View.INVISIBLE);
        switch (bean.getDateType()) {
            case DAY:
                updateDay(bean);
                break;
            case WEEK:
                updateWeek(bean);
                break;
            case MONTH:
                updateMonth(bean);
                break;
        }
    }

    private void updateMonth(NpDateBean bean) {
    }

    private void updateWeek(NpDateBean bean) {
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getEndDate());
    }


    public void updateDay(NpDateBean bean) {
        // Range bounds are converted from milliseconds to seconds because the table's time column
        // is stored in seconds.
        List<BsEcgDataTable> list = BsEcgServiceImpl.getInstance().findDataByRange(UserUtil.getAccountId(), bean.getStartDate().getTime() / 1000, bean.getEndDate().getTime() / 1000);
        NpLog.log("查询出来的数据 = " + (list == null ? 0 : list.size()));

        List<Float> valueList = new ArrayList<>();

        labelList.clear();
        // The line bean is built even when there is no data, so an empty day still replaces the
        // previous chart with empty content.
        NpChartLineBean npChartLineBean = createLineBean(Color.parseColor("#dddddd"));
        if (list != null && list.size() > 0) {
            NpChartLineDataBean npChartLineDataBean = createLineDataBean(Color.parseColor("#cccccc"));
            NpChartLineDataBean npChartLineDataBean2 = createLineDataBean(Color.parseColor("#cccccc"));

            NpLog.log("时间戳1 = " + System.currentTimeMillis());
            List<NpLineEntry> entryList = new ArrayList<>();
            List<NpLineEntry> entryList2 = new ArrayList<>();

            for (BsEcgDataTable bsECGData : list) {
                // Seconds times 1000L gives milliseconds; the long literal keeps the product from
                // overflowing int.
                String time = new SimpleDateFormat("HH:mm:ss").format(new Date(bsECGData.time * 1000L));
                labelList.add(time);

                // Mapping returns the plotted value, a second value, the text shown on selection
                // and a point colour for each value, all chosen by type.
                NpChartUtils.ValueCfgBean bean2 = NpChartUtils.mapping(type, bsECGData);
                NpLineEntry npLineEntry = new NpLineEntry(bean2.value, time);
                npLineEntry.setPointRadius(dp2px(4)).setExtraData(bean2.selectShow).setPointColor(bean2.pointColor);
                entryList.add(npLineEntry);

                // Only blood pressure (type 1) fills the second series; for other types it stays
                // empty but is still added to the chart.
                if (type == 1) {
                    npLineEntry = new NpLineEntry(bean2.value2, time);
                    npLineEntry.setPointRadius(dp2px(4)).setExtraData(bean2.selectShow).setPointColor(bean2.pointColor2);
                    entryList2.add(npLineEntry);
                }
                // Only the first value feeds the maximum search, so the second series never raises
                // tmpMax.
                valueList.add(bean2.value);
            }

            npChartLineDataBean.setNpLineEntryList(entryList);
            npChartLineDataBean2.setNpLineEntryList(entryList2);

            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            npChartLineDataBeans.add(npChartLineDataBean);
            npChartLineDataBeans.add(npChartLineDataBean2);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
            npChartLineBean.setNpLabelList(labelList);
        } else {
            NpLog.log("无数据");
        }

        // 10 is the fallback when no record exists; otherwise the largest first value is taken.
        tmpMax = 10;
        if (valueList.size() > 0) {
            tmpMax = Collections.max(valueList);
        }
        NpLog.log("tmpMax = " + tmpMax);
        // Types 0 and 1 ignore the data maximum and use a fixed ceiling with 20% headroom: 120 ×
        // 1.2 = 144 for heart rate, 130 × 1.2 = 156 for blood pressure; other types keep the left
        // axle's current max.
        switch (type) {
            default:
                npChartLineBean.setMaxY(chartLineView.getLeftAxle().max);
                break;
            case 0:
            case 1:
                tmpMax = type == 0 ? 120 : 130;
                npChartLineBean.setMaxY(tmpMax * 1.2f);

                // The axle max is copied from the bean so the axis scale matches the plotted
                // ceiling.
                YAxle yAxle = chartLineView.getLeftAxle();
                yAxle.max = npChartLineBean.getMaxY();
                chartLineView.setLeftAxle(yAxle);
                break;
        }

        npChartLineBean.setNpLabelList(labelList);
        chartLineView.setChartBean(npChartLineBean);
        chartLineView.invalidate();
    }


}
