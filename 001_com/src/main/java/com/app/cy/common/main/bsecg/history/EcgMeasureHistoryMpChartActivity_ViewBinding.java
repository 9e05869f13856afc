/*
 * ButterKnife binding for the chart screen. After the parent binding class binds its own views,
 * the constructor looks up the six chart-screen views in the source view and assigns them to the
 * activity's fields. unbind clears them and then hands over to the parent.
 */
package com.app.cy.common.main.bsecg.history;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.github.mikephil.charting.charts.LineChart;

public class EcgMeasureHistoryMpChartActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private EcgMeasureHistoryMpChartActivity target;

  /**
   * With no source given, the activity window's decor view is searched.
   */
  public EcgMeasureHistoryMpChartActivity_ViewBinding(EcgMeasureHistoryMpChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcgMeasureHistoryMpChartActivity_ViewBinding(EcgMeasureHistoryMpChartActivity target,
                                                      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if its id is absent from the layout, naming the field in the
    // message.
    target.ll_bottom_select = Utils.findRequiredView(source, R.id.ll_bottom_select, "field 'll_bottom_select'");
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.tv_select_value = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tv_select_value'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.ref_avg = Utils.findRequiredView(source, R.id.ref_avg, "field 'ref_avg'");
    target.viewBgColor = Utils.findRequiredView(source, R.id.viewBgColor, "field 'viewBgColor'");
  }

  @Override
  public void unbind() {
    EcgMeasureHistoryMpChartActivity target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom_select = null;
    target.tv_select_time = null;
    target.tv_select_value = null;
    target.lineChart = null;
    target.ref_avg = null;
    target.viewBgColor = null;

    super.unbind();
  }
}
