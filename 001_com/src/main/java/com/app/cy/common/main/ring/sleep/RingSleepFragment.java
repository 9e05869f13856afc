/*
 * Shows one user's stored sleep records for a chosen day, week or month: a stage timeline for a
 * day, stacked columns for a week or month, a pie chart, a score, advice and a list of scored
 * detail rows. A date pick from NpDateChooseView is delayed and debounced through a Handler, then
 * onSelectDate switches the visible views and calls updateDay, updateWeek or updateMonth. Each of
 * these queries night and nap records by uid and then calls showSleepPercentList, which refills
 * the shared dataList, and showSleepScore. The last selection is kept in lastSelect so that
 * onResume and a REFRESH_SLEEP notification can redraw the same period.
 */
package com.app.cy.common.main.ring.sleep;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.ring.sleep.knowledge.SleepKnowledgeListActivity;
import com.app.cy.common.main.ring.sleep.score.SleepScoreInfoActivity;
import com.app.cy.common.main.ring.sleep.utils.SleepUtils;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.common.views.pie.MyPieChart;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.widget.TitleBar;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDataChooseCallback;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectCallback;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;
import npwidget.nopointer.sleepView.NpSleepEntry;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.log.CYLog;

/**
 * 睡眠
 */
public class RingSleepFragment extends BaseFragment implements NpDateTypeSelectCallback {

    /**
     * Views are bound from fragment_ring_sleep by ButterKnife, so each id named here must exist in
     * that layout or its included parts.
     */
    @BindView(pack.common.cy.R.id.titleBar)
    protected TitleBar titleBar;
    @BindView(R.id.npDateTypeSelectView)
    NpDateTypeSelectView npDateTypeSelectView;
    @BindView(R.id.npDateChooseView)
    NpDateChooseView npDateChooseView;
    /**
     * Row holding the night and nap totals; updateDay shows it, and hides it again when both
     * totals are zero.
     */
    @BindView(R.id.ll_bottom_time)
    View ll_bottom_time;
    @BindView(R.id.tvDaySleepCount)
    TextView tvDaySleepCount;
    @BindView(R.id.tvNapSleepCount)
    TextView tvNapSleepCount;
    @BindView(R.id.tvDataDate)
    TextView tvDataDate;
    @BindView(R.id.tvDataType)
    TextView tvDataType;
    /**
     * Day timeline of sleep stages; only visible for DAY, while sleepColumnView takes its place
     * for WEEK and MONTH.
     */
    @BindView(R.id.npSleepStateAreaView)
    NpSleepStateAreaView npSleepStateAreaView;
    @BindView(R.id.sleepColumnView)
    NpChartColumnView sleepColumnView;

    @BindView(R.id.tvScore)
    TextView tvScore;
    /**
     * Container for the score, hidden by showSleepScore when the deep, light, REM and awake values
     * it is given add up to zero.
     */
    @BindView(R.id.llNightSleepScore)
    View llNightSleepScore;
    @BindView(R.id.sleepPieChart)
    MyPieChart sleepPieChart;
    @BindView(R.id.tvAwakeData)
    TextView tvAwakeData;
    @BindView(R.id.tvREMData)
    TextView tvREMData;
    @BindView(R.id.tvLightData)
    TextView tvLightData;
    @BindView(R.id.tvDeepData)
    TextView tvDeepData;
    @BindView(R.id.recyclerViewSleepDetail)
    RecyclerView recyclerViewSleepDetail;

    /**
     * Detail panel and no-data panel are always shown one at a time, switched by
     * showSleepPercentList on whether any stage or nap value is non-zero.
     */
    @BindView(R.id.include_ring_sleep_part_detail)
    View include_ring_sleep_part_detail;
    @BindView(R.id.include_ring_sleep_no_data_reason)
    View include_ring_sleep_no_data_reason;

    @BindView(R.id.include_ring_sleep_hr_chart)
    View include_ring_sleep_hr_chart;

    @BindView(R.id.include_ring_sleep_advise)
    View include_ring_sleep_advise;

    @BindView(R.id.tvSleepAdvise)
    TextView tvSleepAdvise;
    /**
     * 选中的日期
     */
    protected NpDateBean lastSelect = null;

    /**
     * The adapter is created in initView with dataList, and dataList is only cleared and refilled
     * afterwards, never reassigned, so notifyDataSetChanged is enough to refresh the rows.
     */
    private SleepDetailAdapter sleepDetailAdapter;
    private List<SleepDetailBean> dataList = new ArrayList<>();


    @Override
    protected int loadLayout() {
        // Layout inflated by BaseFragment; the ids bound above come from it.
        return R.layout.fragment_ring_sleep;
    }

    /**
     * User id read once in initView and passed to every SleepServiceImpl query, so queries return
     * only this user's records.
     */
    protected String uid;

    /**
     * Wires the views once: title bar, detail list, date chooser callbacks, chart listeners and
     * the default DAY mode, which is set last after all callbacks are in place.
     */
    @Override
    protected void initView() {

        uid = UserUtil.getUid();

        // Hides the views with ids date_type_month_line and date_type_year, leaving the day, week
        // and month options that onSelectDate handles.
        rootView.findViewById(pack.common.cy.R.id.date_type_month_line).setVisibility(View.GONE);
        rootView.findViewById(pack.common.cy.R.id.date_type_year).setVisibility(View.GONE);

        titleBar.setTitle(pack.common.cy.R.string.sleep);
        titleBar.setTitleColor(getResources().getColor(pack.common.cy.R.color.color3));
        titleBar.setRightImage(R.mipmap.ico_sleep_more);
        // The right-hand title bar image opens SleepKnowledgeListActivity.
        titleBar.setRightViewOnClickListener(v -> startActivity(SleepKnowledgeListActivity.class));
        recyclerViewSleepDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        sleepDetailAdapter = new SleepDetailAdapter(getContext(), dataList) {
            @Override
            protected void onItemClick(int position, SleepDetailBean sleepDetailBean) {
                Intent intent = new Intent(getActivity(), SleepScoreInfoActivity.class);
                intent.putExtra("type", sleepDetailBean.position + 1);
                intent.putExtra("sleepDetailBean", sleepDetailBean);
                startActivity(intent);
            }
        };
        recyclerViewSleepDetail.setAdapter(sleepDetailAdapter);

        //初始化数据
        npDateTypeSelectView.setDayWeekMonthYearText(getResources().getStringArray(R.array.date_type));
        // Date picks go through npDataChooseCallback, which debounces them before calling
        // onSelectDate.
        npDateChooseView.setNpDataChooseCallback(npDataChooseCallback);
        // Type changes come back to onSelect, which forwards the new type to npDateChooseView.
        npDateTypeSelectView.setDateTypeSelectCallback(this);
        sleepColumnView.setNoDataText(getResources().getString(pack.common.cy.R.string.sleepNoData));
        SleepUtils.initPieChart(sleepPieChart);

        SleepUtils.initStatePart(npSleepStateAreaView);

        // Tapping a part of the day timeline replaces the summary text with that part's formatted
        // date and stage; the second string is rendered as HTML.
        npSleepStateAreaView.setPartSelectCallback(new NpSleepStateAreaView.PartSelectCallback() {
            @Override
            public void onSelect(int selectIndex, NpSleepEntry npSleepEntry) {
                CYLog.log("index = " + selectIndex);
                CYLog.log("npSleepEntry = " + new Gson().toJson(npSleepEntry));
                String result[] = SleepUtils.getSleepFormatData(getContext(), selectIndex, npSleepEntry);
                tvDataDate.setText(result[0]);
                tvDataType.setText(Html.fromHtml(result[1]));
            }

            @Override
            public String drawText(NpSleepEntry npSleepEntry) {
                return "";
            }
        });

        // Tapping a week or month column replaces the summary text with that column's stats from
        // SleepUtils.getSleepStat, again with HTML in the second string.
        sleepColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int selectIndex) {
                String[] strArr = SleepUtils.getSleepStat(getContext(), npChartColumnDataBean, selectIndex);
                tvDataDate.setText(strArr[0]);
                tvDataType.setText(Html.fromHtml(strArr[1]));
            }
        });
        npDateChooseView.setDateType(NpDateType.DAY);
    }

    /**
     * Shared by the date callback to hold the delayed redraw; calling
     * removeCallbacksAndMessages(null) on it drops every pending task it holds.
     */
    protected Handler handler = new Handler();

    /**
     * Debounces date picks: each pick cancels any pending redraw and schedules a new one 40 ms
     * later, so several picks within 40 ms cause only the last one to be drawn.
     */
    private NpDataChooseCallback npDataChooseCallback = new NpDataChooseCallback() {
        @Override
        public void onSelectDate(NpDateBean npDateBean) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingSleepFragment.this.onSelectDate(npDateBean);
                }
            }, 40);
        }
    };

    /**
     * Entry point for every redraw; stores the bean so onResume and onObserver can repeat it,
     * resets the shared summary and advice views, then picks the chart type per date type. Any
     * other date type only clears the views.
     */
    protected void onSelectDate(NpDateBean npDateBean) {
        NpLog.log("选中:" + new Gson().toJson(npDateBean));
        lastSelect = npDateBean;

        // Advice is hidden here because only updateDay shows it again, and only when there is
        // night sleep.
        include_ring_sleep_advise.setVisibility(View.GONE);

        tvDataDate.setText("");
        tvDataType.setText("");

        switch (npDateBean.getDateType()) {
            case DAY:
                npSleepStateAreaView.setVisibility(View.VISIBLE);
                sleepColumnView.setVisibility(View.GONE);
                ll_bottom_time.setVisibility(View.VISIBLE);
                updateDay(npDateBean);
                break;
            case WEEK:
                npSleepStateAreaView.setVisibility(View.GONE);
                sleepColumnView.setVisibility(View.VISIBLE);
                ll_bottom_time.setVisibility(View.GONE);
                updateWeek(npDateBean);
                break;
            case MONTH:
                npSleepStateAreaView.setVisibility(View.GONE);
                sleepColumnView.setVisibility(View.VISIBLE);
                ll_bottom_time.setVisibility(View.GONE);
                updateMonth(npDateBean);
                break;
        }
    }

    /**
     * 天
     *
     * @param npDateBean
     */
    public void updateDay(NpDateBean npDateBean) {
        // Loads night and nap records for the single day formatted from the start date, fills the
        // totals row, summary, timeline, percent list, score and advice. The night total per
        // record is getTotal plus getTotalREM; for example records of 360 and 60 add 420 to the
        // night total, in the units the table stores.
        npSleepStateAreaView.setVisibility(View.VISIBLE);
        String queryDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        List<SleepDataTable> nightList = SleepServiceImpl.getInstance().findDataByDayWithNight(uid, queryDate);
        NpLog.log("夜间睡眠数据 = " + new Gson().toJson(nightList));
        List<SleepDataTable> napList = SleepServiceImpl.getInstance().findDataByDayWithNap(uid, queryDate);
        CYLog.logAndSave(" 小睡数据 = " + new Gson().toJson(napList));

        ll_bottom_time.setVisibility(View.VISIBLE);

        // With neither night nor nap records, the pie chart data is cleared so it does not keep
        // the previous period's slices.
        if ((nightList == null || nightList.size() < 1) && (napList == null || napList.size() < 1)) {
            sleepPieChart.setData(null);
            sleepPieChart.highlightValues(null);
            sleepPieChart.invalidate();
        }

        int sleepCountSum = 0, sleepDeepSum = 0, sleepLightSum = 0, sleepREMSum = 0, sleepAwakeSum = 0;

        int nightCount = 0;
        if (nightList != null && nightList.size() > 0) {
            for (SleepDataTable sleepDataTable : nightList) {
                // Deep, light and REM are summed from the stored totals, while sleepAwakeSum adds
                // getAwakeCount, the number of awakenings, not awake time.
                sleepCountSum += sleepDataTable.getTotal() + sleepDataTable.getTotalREM();
                sleepDeepSum += sleepDataTable.getTotalDeep();
                sleepLightSum += sleepDataTable.getTotalLight();
                sleepREMSum += sleepDataTable.getTotalREM();
                sleepAwakeSum += sleepDataTable.getAwakeCount();
            }
            // The division only runs when the bean's type is not DAY, averaging the sum over the
            // number of records.
            if (npDateBean.getDateType() != NpDateType.DAY) {
                sleepCountSum = sleepCountSum / nightList.size();
            }
            nightCount = sleepCountSum;
        }

        String total = context.getResources().getString(pack.common.cy.R.string.sleep_night);
        // SleepUtils.getTime formats the night total for the "label：time" text; nightCount stays 0
        // when there are no night records.
        String time = SleepUtils.getTime(nightCount);
        tvDaySleepCount.setText(total + "：" + time);

        int napCount = 0;
        if (napList != null && napList.size() > 0) {
            for (SleepDataTable sleepDataTable : napList) {
                // Nap time is counted the same way as night time, getTotal plus getTotalREM per
                // record.
                napCount += sleepDataTable.getTotal() + sleepDataTable.getTotalREM();
            }
            if (npDateBean.getDateType() != NpDateType.DAY) {
                napCount = napCount / napList.size();
            }
        }

        total = context.getResources().getString(pack.common.cy.R.string.sleepPartTotal);
        time = SleepUtils.getTime(napCount);
        tvNapSleepCount.setText(total + "：" + time);

        if (nightCount == 0 && napCount == 0) {
            ll_bottom_time.setVisibility(View.GONE);
        }


        // The summary shows night and nap totals until a timeline part is tapped.
        String[] result = SleepUtils.getSleepStat(getContext(), nightCount, napCount);

        tvDataDate.setText(result[0]);
        tvDataType.setText(Html.fromHtml(result[1]));

        // Runs before showSleepScore, so the score text it blanks on empty data is written again
        // by showSleepScore just after.
        showSleepPercentList(npDateBean.getDateType(), nightList, napList);

        // Fills the timeline from both lists through SleepUtils.showSleepDayPart.
        SleepUtils.showSleepDayPart(npSleepStateAreaView, nightList, napList);

        // The score for a day uses only night sleep: awake time is passed as 0 and the awakening
        // count goes in the last slot; with no night sleep all zeros hide the score block.
        if (nightCount > 0) {
            showSleepScore(sleepDeepSum, sleepLightSum, sleepREMSum, 0, sleepAwakeSum);
        } else {
            showSleepScore(0, 0, 0, 0, 0);
        }

        // Advice needs night sleep; for example 90 deep, 240 light, 70 REM and 2 awakenings are
        // passed to SleepUtils.adviseSleep, otherwise the panel is hidden and its text cleared.
        if (nightCount > 0) {
            include_ring_sleep_advise.setVisibility(View.VISIBLE);
            tvSleepAdvise.setText(SleepUtils.adviseSleep(getContext(), sleepDeepSum, sleepLightSum, sleepREMSum, 0, sleepAwakeSum));
        } else {
            include_ring_sleep_advise.setVisibility(View.GONE);
            tvSleepAdvise.setText("");
        }
    }

    /**
     * 周
     *
     * @param npDateBean
     */
    public void updateWeek(NpDateBean npDateBean) {
        // Builds a seven-column stacked chart from the bean's start date to its end date, one
        // column per day from the start date, then fills the percent list and a score averaged
        // over nights.
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());

        NpChartColumnBean npChartColumnBean = SleepUtils.createChartColumnBean(getContext());
        // Column width and tap range are both 18 dp for the seven weekly columns, wider than the
        // monthly ones.
        npChartColumnBean.setRefreshValueCount(0);
        List<Integer> allSumList = new ArrayList<>();
        npChartColumnBean.setColumnWidth(dp2px(18f));
        sleepColumnView.setClickRangeWidth(dp2px(18f));
        List<String> labelList = new ArrayList<>();
        // Labels are the first seven entries of week_arr, placed in order under the seven columns.
        for (int i = 0; i < 7; i++) {
            labelList.add(getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<SleepDataTable> nightList = SleepServiceImpl.getInstance().findDataByRangeWithNight(uid, startDate, endDate);
        NpLog.log("夜间睡眠数据 = " + new Gson().toJson(nightList));
        List<SleepDataTable> napList = SleepServiceImpl.getInstance().findDataByRangeWithNap(uid, startDate, endDate);
        NpLog.log("小睡睡眠数据 = " + new Gson().toJson(napList));

        int sleepDeepSum = 0, sleepLightSum = 0, sleepREMSum = 0, sleepAwakeSum = 0, sleepAwakeCountSum = 0;
        int dateCount = 0;
        // Column data is only built when at least one list has records; otherwise the chart gets
        // only labels and shows the no-data text set in initView.
        if ((nightList != null && nightList.size() > 0) || (napList != null && napList.size() > 0)) {

            //夜间睡眠
            Map<String, List<SleepDataTable>> nightMap = new HashMap<>();

            //小睡
            Map<String, List<SleepDataTable>> napMap = new HashMap<>();

            //夜间睡眠
            List<SleepDataTable> dayNightList = null;
            // Groups night records by date string so each day's records can be found by the same
            // yyyy-MM-dd key built for the columns below.
            for (SleepDataTable sleepDataTable : nightList) {
                String date = sleepDataTable.getDateStr();
                if (nightMap.containsKey(date)) {
                    dayNightList = nightMap.get(date);
                } else {
                    dayNightList = new ArrayList<>();
                    nightMap.put(sleepDataTable.getDateStr(), dayNightList);
                }
                dayNightList.add(sleepDataTable);
            }

            //小睡
            List<SleepDataTable> dayNapList = null;
            // Groups nap records by date string in the same way, into a separate map.
            for (SleepDataTable sleepDataTable : napList) {
                String date = sleepDataTable.getDateStr();
                if (napMap.containsKey(date)) {
                    dayNapList = napMap.get(date);
                } else {
                    dayNapList = new ArrayList<>();
                    napMap.put(sleepDataTable.getDateStr(), dayNapList);
                }
                dayNapList.add(sleepDataTable);
            }

            List<Integer> colorList = SleepUtils.createColumnColorList();

            List<NpChartColumnDataBean> npChartColumnDataBeans = new ArrayList<>();
            // Column i is the start date plus i days; a day without any record still gets four
            // zero entries so the columns stay aligned with the labels.
            for (int i = 0; i < 7; i++) {
                NpChartColumnDataBean beans = new NpChartColumnDataBean();
                beans.setColorList(colorList);
                List<NpColumnEntry> sleepEntries = new ArrayList();

                int deep = 0, light = 0, rem = 0, awake = 0, awakeCount = 0;

                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i));

                if (nightMap.containsKey(date) || napMap.containsKey(date)) {
                    int dayCount = 0;
                    List<SleepDataTable> dayList = null;
                    // When a date has both night and nap records, the night list replaces the nap
                    // list, so only night records are summed for that date; naps count alone only
                    // on nap-only dates.
                    if (napMap.containsKey(date)) {
                        dayList = napMap.get(date);
                    }
                    if (nightMap.containsKey(date)) {
                        dayList = nightMap.get(date);
                        // dateCount counts only dates with night records, and becomes the divisor
                        // for the averaged score.
                        dateCount += 1;
                    }

                    for (SleepDataTable sleepDataTable : dayList) {
                        dayCount += sleepDataTable.getTotal() + sleepDataTable.getTotalREM();
                        deep += sleepDataTable.getTotalDeep();
                        light += sleepDataTable.getTotalLight();
                        awake += sleepDataTable.getTotalAwake();
                        rem += sleepDataTable.getTotalREM();
                        awakeCount += sleepDataTable.getAwakeCount();
                    }
                    // Only dates with night records add to the week sums used for the score;
                    // nap-only days affect the column height alone.
                    if (nightMap.containsKey(date)) {
                        sleepDeepSum += deep;
                        sleepLightSum += light;
                        sleepAwakeSum += awake;
                        sleepREMSum += rem;
                        sleepAwakeCountSum += awakeCount;
                    }
                    // The column's total and allSumList get the day's getTotal plus getTotalREM;
                    // days without records add nothing to allSumList.
                    beans.setTotalValue(dayCount);
                    allSumList.add(dayCount);
                }

                // Each column stacks four entries in the order deep, light, REM, awake.
                sleepEntries.add(new NpColumnEntry(deep, date));
                sleepEntries.add(new NpColumnEntry(light, date));
                sleepEntries.add(new NpColumnEntry(rem, date));
                sleepEntries.add(new NpColumnEntry(awake, date));

                beans.setNpColumnEntryList(sleepEntries);
                npChartColumnDataBeans.add(beans);
            }
            npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeans);
        }

        if (allSumList.size() > 0) {
            // The y-axis top is 20 percent above the tallest column, for example a highest day of
            // 480 gives a maximum of 576.
            npChartColumnBean.setMaxY(Collections.max(allSumList) * 1.2f);
        }
        npChartColumnBean.setNpLabelList(labelList);

        sleepColumnView.setChartColumnBean(npChartColumnBean);
        sleepColumnView.invalidate();

        showSleepPercentList(npDateBean.getDateType(), nightList, napList);

        CYLog.log("dataCount = " + dateCount);

        // Raised to 1 when no date has night data so the divisions below cannot divide by zero;
        // the sums are then all zero and the score block is hidden.
        if (dateCount < 1) {
            dateCount = 1;
        }


        // Each value is an integer average per night; for example 270 deep over 3 nights passes
        // 90.
        showSleepScore(sleepDeepSum / dateCount, sleepLightSum / dateCount, sleepREMSum / dateCount, sleepAwakeSum / dateCount, sleepAwakeCountSum / dateCount);

    }

    /**
     * 月
     *
     * @param npDateBean
     */
    public void updateMonth(NpDateBean npDateBean) {
        // Same flow as updateWeek, with one thin column per calendar day of the start date's month
        // and labels from SleepUtils.geMonthtLabel.
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());

        List<Integer> allSumList = new ArrayList<>();
        //自然月份的天数
        int monthDays = DateUtils.getDaysOfMonth(npDateBean.getStartDate());

        List<String> labelList = new ArrayList<>();
        for (int i = 0; i < monthDays; i++) {
            labelList.add(SleepUtils.geMonthtLabel((i + 1), monthDays));
        }
        NpChartColumnBean npChartColumnBean = SleepUtils.createChartColumnBean(getContext());
        npChartColumnBean.setRefreshValueCount(0);
        // Columns are 6 dp wide with a 4 dp tap range so a whole month fits across the chart.
        npChartColumnBean.setColumnWidth(dp2px(6f));
        sleepColumnView.setClickRangeWidth(dp2px(4f));
        List<SleepDataTable> nightList = SleepServiceImpl.getInstance().findDataByRangeWithNight(uid, startDate, endDate);
        NpLog.log("夜间睡眠数据 = " + new Gson().toJson(nightList));
        List<SleepDataTable> napList = SleepServiceImpl.getInstance().findDataByRangeWithNap(uid, startDate, endDate);
        NpLog.log("小睡睡眠数据 = " + new Gson().toJson(napList));

        // These per-day totals are declared outside the loop and reset to zero at the start of
        // every column, so one day's values never add into the next.
        int deep = 0, light = 0, rem = 0, awake = 0, awakeCount = 0;

        int sleepDeepSum = 0, sleepLightSum = 0, sleepREMSum = 0, sleepAwakeSum = 0, sleepAwakeCountSum = 0;
        int dateCount = 0;
        if ((nightList != null && nightList.size() > 0) || (napList != null && napList.size() > 0)) {

            //夜间睡眠
            Map<String, List<SleepDataTable>> nightMap = new HashMap<>();
            //小睡
            Map<String, List<SleepDataTable>> napMap = new HashMap<>();


            List<SleepDataTable> dayNightList = null;
            for (SleepDataTable sleepDataTable : nightList) {
                String date = sleepDataTable.getDateStr();
                if (nightMap.containsKey(date)) {
                    dayNightList = nightMap.get(date);
                } else {
                    dayNightList = new ArrayList<>();
                    nightMap.put(sleepDataTable.getDateStr(), dayNightList);
                }
                dayNightList.add(sleepDataTable);
            }

            List<SleepDataTable> dayNapList = null;
            for (SleepDataTable sleepDataTable : napList) {
                String date = sleepDataTable.getDateStr();
                if (napMap.containsKey(date)) {
                    dayNapList = napMap.get(date);
                } else {
                    dayNapList = new ArrayList<>();
                    napMap.put(sleepDataTable.getDateStr(), dayNapList);
                }
                dayNapList.add(sleepDataTable);
            }

            List<Integer> colorList = SleepUtils.createColumnColorList();
            List<NpChartColumnDataBean> npChartColumnDataBeans = new ArrayList<>();
            // The loop counter runs from 1 to monthDays, so the date offset below is i - 1,
            // starting at the month's start date itself.
            for (int i = 1; i <= monthDays; i++) {
                NpChartColumnDataBean beans = new NpChartColumnDataBean();
                beans.setColorList(colorList);
                List<NpColumnEntry> sleepEntries = new ArrayList();

                deep = 0;
                light = 0;
                rem = 0;
                awake = 0;
                awakeCount = 0;

                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1));

                if (nightMap.containsKey(date) || napMap.containsKey(date)) {
                    int dayCount = 0;

                    List<SleepDataTable> dayList = null;
                    // As in the week view, a date with night records uses only those; nap records
                    // count only on dates without night sleep.
                    if (napMap.containsKey(date)) {
                        dayList = napMap.get(date);
                    }
                    if (nightMap.containsKey(date)) {
                        dayList = nightMap.get(date);
                        dateCount += 1;
                    }

                    for (SleepDataTable sleepDataTable : dayList) {
                        dayCount += sleepDataTable.getTotal() + sleepDataTable.getTotalREM();
                        deep += sleepDataTable.getTotalDeep();
                        light += sleepDataTable.getTotalLight();
                        awake += sleepDataTable.getTotalAwake();
                        rem += sleepDataTable.getTotalREM();
                        awakeCount += sleepDataTable.getAwakeCount();
                    }

                    // Only nights add to the month sums, and dateCount counts those nights for the
                    // averages below.
                    if (nightMap.containsKey(date)) {
                        sleepDeepSum += deep;
                        sleepLightSum += light;
                        sleepAwakeSum += awake;
                        sleepREMSum += rem;
                        sleepAwakeCountSum += awakeCount;
                    }
                    beans.setTotalValue(dayCount);
                    allSumList.add(dayCount);
                }

                sleepEntries.add(new NpColumnEntry(deep, date));
                sleepEntries.add(new NpColumnEntry(light, date));
                sleepEntries.add(new NpColumnEntry(rem, date));
                sleepEntries.add(new NpColumnEntry(awake, date));

                beans.setNpColumnEntryList(sleepEntries);
                npChartColumnDataBeans.add(beans);
            }
            npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeans);
        }

        if (allSumList.size() > 0) {
            // y-axis maximum is the tallest day times 1.2, so the highest column reaches about
            // five sixths of the chart height.
            npChartColumnBean.setMaxY(Collections.max(allSumList) * 1.2f);
        }
        npChartColumnBean.setNpLabelList(labelList);

        sleepColumnView.setChartColumnBean(npChartColumnBean);
        sleepColumnView.invalidate();

        showSleepPercentList(npDateBean.getDateType(), nightList, napList);

        CYLog.log("dataCount = " + dateCount);

        // Guards the averages below against a month with no night data.
        if (dateCount < 1) {
            dateCount = 1;
        }

        showSleepScore(sleepDeepSum / dateCount, sleepLightSum / dateCount, sleepREMSum / dateCount, sleepAwakeSum / dateCount, sleepAwakeCountSum / dateCount);
    }

    @Override
    public void onSelect(NpDateType npDateType) {
        npDateChooseView.setDateType(npDateType);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastSelect != null) {
            onSelectDate(lastSelect);
        } else {
            npDateChooseView.setDateType(NpDateType.DAY);
        }
    }

    /**
     * 睡眠评分
     *
     * @param deep
     * @param light
     * @param rem
     * @param awake
     */
    public void showSleepScore(int deep, int light, int rem, int awake, int awakeCount) {
        // The score comes from deep, light, REM and awakening count; the awake argument only
        // decides visibility, so a day with awake time passed as 0 still shows the block when
        // other stages are non-zero.
        int score = SleepUtils.calSleepScore(deep, light, rem, awakeCount);
        tvScore.setText(score + "");
        if ((deep + light + rem + awake) == 0) {
            llNightSleepScore.setVisibility(View.GONE);
        } else {
            llNightSleepScore.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds the detail rows and stage texts for one period. For DAY the night values are raw
     * sums; for WEEK and MONTH they are averaged over the number of distinct dates among the night
     * records, and nap time over the distinct nap dates.
     */
    private void showSleepPercentList(NpDateType dateType, Object nightListObj, List<SleepDataTable> napList) {
        // Cleared first, so every return path leaves only rows for the current period, or none
        // when there is no data.
        dataList.clear();

        float sleepDeepSum = 0, sleepLightSum = 0, sleepREMSum = 0, sleepAwakeSum = 0;

        float avgDeep = 0, avgLight = 0, avgREM = 0, avgAwake = 0, avgCount = 0;

        int deep = 0, light = 0, rem = 0, awake = 0, awakeCount = 0;

        if (nightListObj != null) {

            if (dateType == NpDateType.DAY) {//天统计
                // The list arrives as Object and is cast back here; both branches cast it the same
                // way.
                List<SleepDataTable> nightList = (List<SleepDataTable>) nightListObj;
                CYLog.log("Night 天统计睡眠 = " + new Gson().toJson(nightList));
                if (nightList != null && nightList.size() > 0) {
                    for (SleepDataTable sleepDataTable : nightList) {
                        deep += sleepDataTable.getTotalDeep();
                        light += sleepDataTable.getTotalLight();
                        awake += sleepDataTable.getTotalAwake();
                        rem += sleepDataTable.getTotalREM();
                        awakeCount += sleepDataTable.getAwakeCount();
                    }
                    CYLog.log("天统计睡眠 = " + new Gson().toJson(new Object[]{deep, light, awake, rem, awakeCount}));
                }
            } else {//周或月的平均

                List<SleepDataTable> nightList = (List<SleepDataTable>) nightListObj;
                if (nightList != null && nightList.size() > 0) {
                    // Distinct dates decide the divisor, so two records on the same night count as
                    // one day; for example 4 records on 3 dates with deep totals adding to 300
                    // give 100.
                    Set<String> sets = new HashSet<>();
                    for (SleepDataTable sleepDataTable : nightList) {
                        deep += sleepDataTable.getTotalDeep();
                        sleepDeepSum += sleepDataTable.getTotalDeep();
                        light += sleepDataTable.getTotalLight();
                        sleepLightSum += sleepDataTable.getTotalLight();
                        awake += sleepDataTable.getTotalAwake();
                        sleepAwakeSum += sleepDataTable.getTotalAwake();
                        rem += sleepDataTable.getTotalREM();
                        sleepREMSum += sleepDataTable.getTotalREM();
                        awakeCount += sleepDataTable.getAwakeCount();
                        sets.add(sleepDataTable.getDateStr());
                    }

                    avgCount = sets.size();
                    // A set built from a non-empty list has at least one date, and the clamp keeps
                    // the divisor at 1 or more.
                    if (avgCount < 1) {
                        avgCount = 1;
                    }
                    deep = (int) (deep / avgCount);
                    light = (int) (light / avgCount);
                    awake = (int) (awake / avgCount);
                    rem = (int) (rem / avgCount);
                    awakeCount = (int) (awakeCount / avgCount);

                    // Float averages are kept beside the truncated ints so the total sleep text
                    // below is not shortened by four separate truncations.
                    avgDeep = sleepDeepSum / avgCount;
                    avgLight = sleepLightSum / avgCount;
                    avgAwake = sleepAwakeSum / avgCount;
                    avgREM = sleepREMSum / avgCount;
                }
            }
        }

        CYLog.log("avgDeep = " + deep + ",avgLight = " + light + ",avgAwake = " + awake + ",avgREM = " + rem);
        int sleepNap = 0;
        StringBuilder stringBuilder = new StringBuilder();
        if (napList != null && napList.size() > 0) {
            CYLog.log("零星睡眠 = " + new Gson().toJson(napList));
            Set<String> sets = new HashSet<>();
            for (SleepDataTable sleepDataTable : napList) {
                // Besides summing nap time, builds one "start ~ end" line per nap from the stored
                // hours and minutes, later attached to the DAY nap row.
                sleepNap += sleepDataTable.getTotal() + sleepDataTable.getTotalREM();
                stringBuilder.append(SleepUtils.formatHourMinute(sleepDataTable.getStartSleepHour(), sleepDataTable.getStartSleepMinute()));
                stringBuilder.append(" ~ ");
                stringBuilder.append(SleepUtils.formatHourMinute(sleepDataTable.getEndSleepHour(), sleepDataTable.getEndSleepMinute()));
                stringBuilder.append("\n");
                sets.add(sleepDataTable.getDateStr());
            }

            float avgNap = sets.size();
            if (avgNap < 1) {
                avgNap = 1;
            }
            // For WEEK and MONTH nap time becomes the average per nap date; for example 90 over 2
            // nap dates gives 45.
            if (dateType != NpDateType.DAY) {//周或月的平均
                sleepNap = (int) (sleepNap / (avgNap));
            }
        }


        // Awakening count is not checked, so a period whose only data is awakenings is treated as
        // empty and its score text cleared.
        if (deep == 0 && light == 0 && awake == 0 && rem == 0 && sleepNap == 0) {
            include_ring_sleep_part_detail.setVisibility(View.GONE);
            include_ring_sleep_no_data_reason.setVisibility(View.VISIBLE);
            tvScore.setText("");
        } else {
            include_ring_sleep_part_detail.setVisibility(View.VISIBLE);
            include_ring_sleep_no_data_reason.setVisibility(View.GONE);
            // The last argument tells SleepUtils.updatePieChart whether the values are averages.
            SleepUtils.updatePieChart(sleepPieChart, deep, light, rem, awake, dateType != NpDateType.DAY);

            // Percentages use deep plus light plus REM only, leaving awake time out of the base.
            int sleepCount = deep + light + rem;
            float sleepCountFloat = deep + light + rem + awake;
            if (dateType != NpDateType.DAY) {
                sleepCountFloat = avgDeep + avgLight + avgREM + avgAwake;
            }
            int deepPercent = SleepUtils.getPercentIntWithRound(deep, sleepCount);
            int lightPercent = SleepUtils.getPercentIntWithRound(light, sleepCount);
            // REM takes the remainder so the three shares always add up to 100; for example
            // rounded shares of 23 deep and 60 light leave 17 REM.
            int remPercent = 100 - deepPercent - lightPercent;
            // Total sleep includes awake time; for week and month it is the sum of the float
            // averages.
            String allSleep = SleepUtils.getTime(sleepCountFloat).replace(" ", "");
            String deepSleep = SleepUtils.formatPercentInt(deepPercent);
            String lightSleep = SleepUtils.formatPercentInt(lightPercent);
            String remSleep = SleepUtils.formatPercentInt(remPercent);
            // Count text is the average or raw number of awakenings followed by the localized
            // "times" string.
            String awakeCountStr = awakeCount + getResources().getString(pack.common.cy.R.string.times);
            String napSleep = SleepUtils.getTime(sleepNap).replace(" ", "");

            tvAwakeData.setText(SleepUtils.getTime(awake));
            tvREMData.setText(SleepUtils.getTime(rem));
            tvLightData.setText(SleepUtils.getTime(light));
            tvDeepData.setText(SleepUtils.getTime(deep));

            if (dateType == NpDateType.DAY) {
                if (sleepCountFloat != 0) {

                    // Each row is passed to SleepUtils.setResult with its shown value and two
                    // bounds: 420 to 540 for total sleep, 15 to 25 for deep percent, 45 to 60
                    // light, 10 to 30 REM and 0 to 2 awakenings.
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(0, pack.common.cy.R.string.sleep_score_1, allSleep, pack.common.cy.R.string.range_total_sleep), 7 * 60, 9 * 60, (int) sleepCountFloat));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(1, pack.common.cy.R.string.sleep_score_2, deepSleep, pack.common.cy.R.string.range_sleep_deep), 15, 25, deepPercent));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(2, pack.common.cy.R.string.sleep_score_3, lightSleep, pack.common.cy.R.string.range_sleep_light), 45, 60, lightPercent));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(3, pack.common.cy.R.string.sleep_score_4, remSleep, pack.common.cy.R.string.range_sleep_REM), 10, 30, remPercent));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(4, pack.common.cy.R.string.sleep_score_5, awakeCountStr, pack.common.cy.R.string.range_sleep_awakeCount), 0, 2, awakeCount));
                }

                // The nap row is always added; without nap time it shows the "none" string and
                // uses the setResult form that takes a string.
                if (sleepNap < 1) {
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6, getString(pack.common.cy.R.string.none), pack.common.cy.R.string.range_15_45_m), getString(pack.common.cy.R.string.none)));
                } else {
                    // Only the DAY nap row carries the list of nap time ranges, for
                    // SleepScoreInfoActivity to show.
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6, napSleep, pack.common.cy.R.string.range_15_45_m), 15, 45, sleepNap).setNapPartListString(stringBuilder.toString()));
                }
            } else {
                // Week and month rows use the same bounds and positions but the _avg title
                // strings.
                if (sleepCountFloat != 0) {
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(0, pack.common.cy.R.string.sleep_score_1_avg, allSleep, pack.common.cy.R.string.range_total_sleep), 7 * 60, 9 * 60, (int) sleepCountFloat));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(1, pack.common.cy.R.string.sleep_score_2_avg, deepSleep, pack.common.cy.R.string.range_sleep_deep), 15, 25, deepPercent));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(2, pack.common.cy.R.string.sleep_score_3_avg, lightSleep, pack.common.cy.R.string.range_sleep_light), 45, 60, lightPercent));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(3, pack.common.cy.R.string.sleep_score_4_avg, remSleep, pack.common.cy.R.string.range_sleep_REM), 10, 30, remPercent));
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(4, pack.common.cy.R.string.sleep_score_5_avg, awakeCountStr, pack.common.cy.R.string.range_sleep_awakeCount), 0, 2, awakeCount));
                }

                if (sleepNap < 1) {
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6_avg, getString(pack.common.cy.R.string.none), pack.common.cy.R.string.range_15_45_m), getString(pack.common.cy.R.string.none)));
                } else {
                    dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6_avg, napSleep, pack.common.cy.R.string.range_15_45_m), 15, 45, sleepNap));
                }
            }
        }
        // Called on every path, so the list also empties when the no-data panel is shown.
        sleepDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Observer callback that may arrive off the UI thread; it returns early when the activity is
     * gone or closing, then redraws on the UI thread.
     */
    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        getActivity().runOnUiThread(() -> {
            // Only REFRESH_SLEEP triggers a redraw, reusing the last selected period or falling
            // back to DAY.
            if (objType == ObjType.REFRESH_SLEEP) {
                if (lastSelect != null) {
                    onSelectDate(lastSelect);
                } else {
                    npDateChooseView.setDateType(NpDateType.DAY);
                }
            }
        });
    }
}
