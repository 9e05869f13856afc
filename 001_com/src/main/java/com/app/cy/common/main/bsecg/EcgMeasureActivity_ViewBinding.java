/*
 * Binds the measurement screen's views onto an EcgMeasureActivity, sends taps on three buttons to
 * its click method, and undoes both in unbind. The constructor looks up each required view under
 * the source view and assigns it to the activity's fields. It keeps the three clickable views in
 * private fields so unbind can detach their listeners later. The superclass binding covers the
 * title views and is unbound last, after this class has cleared its own references.
 */
package com.app.cy.common.main.bsecg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;
import com.github.mikephil.charting.charts.LineChart;

public class EcgMeasureActivity_ViewBinding extends TitleActivity_ViewBinding {
  private EcgMeasureActivity target;

  private View viewBtnMeasure;

  private View viewBtnQuery;

  private View viewBtnDel;

  /**
   * Uses the activity window's decor view as the root, so the content layout must already be set;
   * a required view that cannot be found makes the lookup throw.
   */
  public EcgMeasureActivity_ViewBinding(EcgMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcgMeasureActivity_ViewBinding(final EcgMeasureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tvBattery, "field 'tvBattery'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.chart1 = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'chart1'", LineChart.class);
    // This id comes from pack.common.cy.R, unlike the other ids, and the description names both
    // the field and the click method so a failed lookup reports both.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.btn_measure, "field 'btn_measure' and method 'click'");
    target.btn_measure = Utils.castView(view, pack.common.cy.R.id.btn_measure, "field 'btn_measure'", Button.class);
    viewBtnMeasure = view;
    // All three listeners call the same target.click, so that method has to tell the buttons apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // btnQuery and btnDel only get a listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btnQuery, "method 'click'");
    viewBtnQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "method 'click'");
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    EcgMeasureActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.tvBattery = null;
    target.tvTips = null;
    target.chart1 = null;
    target.btn_measure = null;

    // Removing the listeners stops the views from keeping references into the activity after
    // unbind.
    viewBtnMeasure.setOnClickListener(null);
    viewBtnMeasure = null;
    viewBtnQuery.setOnClickListener(null);
    viewBtnQuery = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;

    super.unbind();
  }
}
