/*
 * Applies one fixed MPAndroidChart look to a line chart: white background, no description,
 * dragging without zoom, a bottom X axis with five evenly spaced labels and no vertical grid, and
 * only a left Y axis fixed to 0–200 with dashed horizontal grid lines.
 */
package com.app.cy.common.main.bsecg.history;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

final class MpChartUtils {


    /**
     * 初始化折线图表
     */
    public static void initLineChart(LineChart mChart) {
        NpLog.log("initLineChart 初始化");
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // Touch and drag stay on so the chart can be scrolled, but pinch and double-tap scaling
        // are off.
        mChart.setScaleEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(10f);
        // Passing true forces exactly five evenly spaced labels instead of letting the library
        // choose a count.
        xAxis.setLabelCount(5, true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);  // 不画竖的虚线
        xAxis.enableGridDashedLine(10f, 10f, 0);
        xAxis.setDrawAxisLine(true);

        YAxis rightYAxis = mChart.getAxisRight();
        rightYAxis.setEnabled(false);

        YAxis leftYAxis = mChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        // The range is pinned at 0–200 instead of following the data, so every chart drawn after
        // this setup shares the same vertical scale.
        leftYAxis.setAxisMaximum(200f);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawZeroLine(true);
        leftYAxis.setDrawAxisLine(false);

        mChart.setNoDataText(mChart.getContext().getResources().getString(R.string.not_data));
    }



}
