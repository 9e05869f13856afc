/*
 * Binds the chart activity's annotated view fields by resource id on top of the base history
 * binding, and clears them again on unbind. Every lookup is a required view, so a layout missing
 * any of these ids fails at bind time with an exception naming the field.
 */
package com.app.cy.common.main.bsecg.history;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class EcgMeasureHistoryNpChartActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private EcgMeasureHistoryNpChartActivity target;

  public EcgMeasureHistoryNpChartActivity_ViewBinding(EcgMeasureHistoryNpChartActivity target) {
    // With no source view given, lookups run against the window's decor view, meaning the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public EcgMeasureHistoryNpChartActivity_ViewBinding(EcgMeasureHistoryNpChartActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The panel and the average reference are bound as plain View; the rest are cast to their
    // concrete types.
    target.ll_bottom_select = Utils.findRequiredView(source, R.id.ref_bottom_time, "field 'll_bottom_select'");
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.tv_select_value = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tv_select_value'", TextView.class);
    target.chartLineView = Utils.findRequiredViewAsType(source, R.id.chartLineView, "field 'chartLineView'", NpChartLineView.class);
    target.ref_avg = Utils.findRequiredView(source, R.id.ref_avg, "field 'ref_avg'");
    target.viewBgColor = Utils.findRequiredView(source, R.id.viewBgColor, "field 'viewBgColor'");
  }

  @Override
  public void unbind() {
    EcgMeasureHistoryNpChartActivity target = this.target;
    // A second unbind throws because target was set to null by the first; the subclass fields are
    // cleared before the base class clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom_select = null;
    target.tv_select_time = null;
    target.tv_select_value = null;
    target.chartLineView = null;
    target.ref_avg = null;
    target.viewBgColor = null;

    super.unbind();
  }
}
