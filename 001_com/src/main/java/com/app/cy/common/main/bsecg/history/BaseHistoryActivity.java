/*
 * Base for history screens that pick a date and chart readings for it. It links a date-type
 * selector, whose year option is hidden, to a date chooser. Picks from the chooser reach
 * onSelectDate only after a 40 ms pause with no newer pick. Subclasses override onSelectDate and
 * call super so the pick is kept in lastSelect; onResume replays that date when the screen comes
 * back. It also builds shared line-chart styling that subclasses fill with data.
 */
package com.app.cy.common.main.bsecg.history;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.xuexiang.xui.utils.DensityUtils;

import npwidget.nopointer.chart.LineType;
import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineType;
import npwidget.nopointer.chart.npChartLineView.NpSelectStyle;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDataChooseCallback;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectCallback;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

abstract class BaseHistoryActivity extends TitleActivity implements NpDateTypeSelectCallback {

    @BindView(R.id.npDateTypeSelectView)
    NpDateTypeSelectView npDateTypeSelectView;
    @BindView(R.id.npDateChooseView)
    NpDateChooseView npDateChooseView;


    /**
     * Account id, read once in initView for use by subclasses.
     */
    protected String uid;
    /**
     * Last date passed to onSelectDate. It is null until the first pick, which makes onResume fall
     * back to the DAY type.
     */
    protected NpDateBean lastSelect = null;


    @Override
    protected void initView() {
        super.initView();
        uid = UserUtil.getAccountId();
        titleLine.setBackgroundColor(Color.TRANSPARENT);
        // Hides the view with id date_type_month_line and the year option in the date-type
        // selector layout.
        findViewById(pack.common.cy.R.id.date_type_month_line).setVisibility(View.GONE);
        findViewById(pack.common.cy.R.id.date_type_year).setVisibility(View.GONE);
        npDateTypeSelectView.setDayWeekMonthYearText(getResources().getStringArray(R.array.date_type));
        npDateChooseView.setNpDataChooseCallback(npDataChooseCallback);
        // The activity itself receives type changes through onSelect.
        npDateTypeSelectView.setDateTypeSelectCallback(this);
        npDateChooseView.setDateType(NpDateType.DAY);
    }


    /**
     * Keeps the chooser's date type in step with the type picked in the selector.
     */
    @Override
    public void onSelect(NpDateType dateType) {
        npDateChooseView.setDateType(dateType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen returns, the remembered date is replayed directly, without the 40 ms
        // delay, so subclasses refresh for the same date. Before any pick, DAY is set again
        // instead.
        if (null != lastSelect) {
            onSelectDate(lastSelect);
        } else {
            npDateChooseView.setDateType(NpDateType.DAY);
        }
    }

    private NpDataChooseCallback npDataChooseCallback = new NpDataChooseCallback() {
        @Override
        public void onSelectDate(NpDateBean npDateBean) {
            // Clears a pending delivery and posts a new one, so three picks within 40 ms produce a
            // single onSelectDate call, for the last date. Passing null also removes every other
            // runnable or message queued on this handler.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseHistoryActivity.this.onSelectDate(npDateBean);
                }
            },40);
        }
    };

    /**
     * lastSelect is set only here, so an override that skips super leaves onResume without a date
     * to replay.
     */
    protected void onSelectDate(NpDateBean npDateBean) {
        lastSelect = npDateBean;
    }


    /**
     * 创建统计图线条
     *
     * @param selectLineColor 线条颜色|选择提示线颜色
     */
    protected NpChartLineBean createLineBean(int selectLineColor) {
        NpChartLineBean npChartLineBean = new NpChartLineBean();
        npChartLineBean.setXAxisLineColor(0xFFAAAAAA);
        npChartLineBean.setShowXAxis(true);
        npChartLineBean.setLabelTextColor(0xFFAAAAAA);
        npChartLineBean.setShowDataType(NpShowDataType.Equal);
        // Sizes are given in dp and converted to pixels for the current screen density.
        npChartLineBean.setTopHeight(dp2px(20f));
        npChartLineBean.setBottomHeight(dp2px(32f));
        npChartLineBean.setLabelTextSize(dp2px(11f));

        // Fixed Y range of 0 to 150 for every chart built here, whatever the data.
        npChartLineBean.setMinY(0);
        npChartLineBean.setMaxY(150);
        npChartLineBean.setShowLabels(true);
        npChartLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);
        npChartLineBean.setSelectLineWidth(DensityUtils.dp2px(1f));
        npChartLineBean.setNpChartLineType(NpChartLineType.LINE);
        // The same color is used for the selection line drawn at the picked point.
        npChartLineBean.setSelectLineColor(selectLineColor);
        npChartLineBean.setLabelSpaceWidth(dp2px(80f));
        npChartLineBean.setShowDataType(NpShowDataType.Slide);
        npChartLineBean.setLineType(LineType.Polyline);
        npChartLineBean.setNpSelectMode(NpSelectMode.SELECT_LAST);
        return npChartLineBean;
    }

    /**
     * 统计 颜色 样式配置
     */
    protected NpChartLineDataBean createLineDataBean(int lineColor) {
        // Per-line style: the given color, a 1 dp stroke, and no gradient or shadow.
        NpChartLineDataBean npChartLineDataBean = new NpChartLineDataBean();
        npChartLineDataBean.setColor(lineColor);
        npChartLineDataBean.setLineThickness(dp2px(1f));
        npChartLineDataBean.setShowGradient(false);
        npChartLineDataBean.setShowShadow(false);
        npChartLineDataBean.setStartColor(0xFF000000);
        npChartLineDataBean.setEndColor(0xFFFFFF00);
        return npChartLineDataBean;
    }


}
