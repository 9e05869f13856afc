/*
 * Binds the nine views of EcgMeasureFeedbackActivity from a root view and clears them again in
 * unbind. These are four ruler widgets, their value labels and the blood sugar unit label. No
 * click listeners are set here; the title views come through the superclass binding.
 */
package com.app.cy.common.main.bsecg;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.common.views.RuleView;
import com.app.cy.mtkwatch.R;

public class EcgMeasureFeedbackActivity_ViewBinding extends TitleActivity_ViewBinding {
  private EcgMeasureFeedbackActivity target;

  public EcgMeasureFeedbackActivity_ViewBinding(EcgMeasureFeedbackActivity target) {
    // The decor view is the root here, so the layout must be set before this constructor runs or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public EcgMeasureFeedbackActivity_ViewBinding(EcgMeasureFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvHr = Utils.findRequiredViewAsType(source, R.id.tvHr, "field 'tvHr'", TextView.class);
    target.ruler_hr = Utils.findRequiredViewAsType(source, R.id.ruler_hr, "field 'ruler_hr'", RuleView.class);
    target.tvBpH = Utils.findRequiredViewAsType(source, R.id.tvBpH, "field 'tvBpH'", TextView.class);
    target.ruler_bpH = Utils.findRequiredViewAsType(source, R.id.ruler_bpH, "field 'ruler_bpH'", RuleView.class);
    target.tvBpL = Utils.findRequiredViewAsType(source, R.id.tvBpL, "field 'tvBpL'", TextView.class);
    target.ruler_bpl = Utils.findRequiredViewAsType(source, R.id.ruler_bpl, "field 'ruler_bpl'", RuleView.class);
    target.tvBs = Utils.findRequiredViewAsType(source, R.id.tvBs, "field 'tvBs'", TextView.class);
    target.ruler_bs = Utils.findRequiredViewAsType(source, R.id.ruler_bs, "field 'ruler_bs'", RuleView.class);
    target.tvBsUnit = Utils.findRequiredViewAsType(source, R.id.tvBsUnit, "field 'tvBsUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    EcgMeasureFeedbackActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHr = null;
    target.ruler_hr = null;
    target.tvBpH = null;
    target.ruler_bpH = null;
    target.tvBpL = null;
    target.ruler_bpl = null;
    target.tvBs = null;
    target.ruler_bs = null;
    target.tvBsUnit = null;

    // The superclass is unbound only after this class has cleared its own fields.
    super.unbind();
  }
}
