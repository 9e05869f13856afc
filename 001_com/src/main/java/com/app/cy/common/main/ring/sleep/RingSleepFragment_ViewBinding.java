/*
 * Looks up each view of the sleep fragment's layout and stores it in the fragment's fields, then
 * clears those fields again on unbind. The constructor needs the fragment's inflated view as
 * source, and unbind may run only once, after which every bound field of the fragment is null.
 * Both methods walk the same fields in the same order, so a field added to one list has to be
 * added to the other as well.
 */
package com.app.cy.common.main.ring.sleep;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.common.views.pie.MyPieChart;
import com.app.cy.mtkwatch.R;

import npBase.BaseCommon.widget.TitleBar;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

/**
 * Binds fragment_ring_sleep: its own title bar, the date pickers, the day and column charts, the
 * pie chart with its legend and the detail sections.
 */
public class RingSleepFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private RingSleepFragment target;

  /**
   * source is the root searched for the ids; Butterknife's findRequiredView and
   * findRequiredViewAsType throw when an id is missing or the view has another type, naming the
   * quoted field, so a layout without one of these views fails here at bind time rather than later
   * on use.
   */
  public RingSleepFragment_ViewBinding(final RingSleepFragment target, View source) {
    this.target = target;

    // The title bar id comes from the pack.common.cy R class, while every other id here comes from
    // the app's own R.
    target.titleBar = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.npDateTypeSelectView = Utils.findRequiredViewAsType(source, R.id.npDateTypeSelectView, "field 'npDateTypeSelectView'", NpDateTypeSelectView.class);
    target.npDateChooseView = Utils.findRequiredViewAsType(source, R.id.npDateChooseView, "field 'npDateChooseView'", NpDateChooseView.class);
    // Bound without a type, so the field holds a plain View and no cast check is made.
    target.ll_bottom_time = Utils.findRequiredView(source, R.id.ll_bottom_time, "field 'll_bottom_time'");
    target.tvDaySleepCount = Utils.findRequiredViewAsType(source, R.id.tvDaySleepCount, "field 'tvDaySleepCount'", TextView.class);
    target.tvNapSleepCount = Utils.findRequiredViewAsType(source, R.id.tvNapSleepCount, "field 'tvNapSleepCount'", TextView.class);
    target.tvDataDate = Utils.findRequiredViewAsType(source, R.id.tvDataDate, "field 'tvDataDate'", TextView.class);
    target.tvDataType = Utils.findRequiredViewAsType(source, R.id.tvDataType, "field 'tvDataType'", TextView.class);
    target.npSleepStateAreaView = Utils.findRequiredViewAsType(source, R.id.npSleepStateAreaView, "field 'npSleepStateAreaView'", NpSleepStateAreaView.class);
    target.sleepColumnView = Utils.findRequiredViewAsType(source, R.id.sleepColumnView, "field 'sleepColumnView'", NpChartColumnView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.llNightSleepScore = Utils.findRequiredView(source, R.id.llNightSleepScore, "field 'llNightSleepScore'");
    target.sleepPieChart = Utils.findRequiredViewAsType(source, R.id.sleepPieChart, "field 'sleepPieChart'", MyPieChart.class);
    target.tvAwakeData = Utils.findRequiredViewAsType(source, R.id.tvAwakeData, "field 'tvAwakeData'", TextView.class);
    target.tvREMData = Utils.findRequiredViewAsType(source, R.id.tvREMData, "field 'tvREMData'", TextView.class);
    target.tvLightData = Utils.findRequiredViewAsType(source, R.id.tvLightData, "field 'tvLightData'", TextView.class);
    target.tvDeepData = Utils.findRequiredViewAsType(source, R.id.tvDeepData, "field 'tvDeepData'", TextView.class);
    target.recyclerViewSleepDetail = Utils.findRequiredViewAsType(source, R.id.recyclerViewSleepDetail, "field 'recyclerViewSleepDetail'", RecyclerView.class);
    // The four included sections are found by their include ids, so each field holds the root view
    // of that included layout.
    target.include_ring_sleep_part_detail = Utils.findRequiredView(source, R.id.include_ring_sleep_part_detail, "field 'include_ring_sleep_part_detail'");
    target.include_ring_sleep_no_data_reason = Utils.findRequiredView(source, R.id.include_ring_sleep_no_data_reason, "field 'include_ring_sleep_no_data_reason'");
    target.include_ring_sleep_hr_chart = Utils.findRequiredView(source, R.id.include_ring_sleep_hr_chart, "field 'include_ring_sleep_hr_chart'");
    target.include_ring_sleep_advise = Utils.findRequiredView(source, R.id.include_ring_sleep_advise, "field 'include_ring_sleep_advise'");
    target.tvSleepAdvise = Utils.findRequiredViewAsType(source, R.id.tvSleepAdvise, "field 'tvSleepAdvise'", TextView.class);
  }

  @Override
  public void unbind() {
    RingSleepFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding itself no longer holds the fragment.
    this.target = null;

    // Nulling every field drops the fragment's references to its views, so the old view tree is
    // not kept alive through the fragment.
    target.titleBar = null;
    target.npDateTypeSelectView = null;
    target.npDateChooseView = null;
    target.ll_bottom_time = null;
    target.tvDaySleepCount = null;
    target.tvNapSleepCount = null;
    target.tvDataDate = null;
    target.tvDataType = null;
    target.npSleepStateAreaView = null;
    target.sleepColumnView = null;
    target.tvScore = null;
    target.llNightSleepScore = null;
    target.sleepPieChart = null;
    target.tvAwakeData = null;
    target.tvREMData = null;
    target.tvLightData = null;
    target.tvDeepData = null;
    target.recyclerViewSleepDetail = null;
    target.include_ring_sleep_part_detail = null;
    target.include_ring_sleep_no_data_reason = null;
    target.include_ring_sleep_hr_chart = null;
    target.include_ring_sleep_advise = null;
    target.tvSleepAdvise = null;
  }
}
