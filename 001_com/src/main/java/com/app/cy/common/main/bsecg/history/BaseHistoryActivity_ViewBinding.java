/*
 * Looks up the date type selector and the date chooser by id and stores them in
 * BaseHistoryActivity, on top of the title activity's bindings. unbind nulls both fields before
 * the parent binding clears its own. A second unbind throws IllegalStateException before clearing
 * anything.
 */
package com.app.cy.common.main.bsecg.history;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

public class BaseHistoryActivity_ViewBinding extends TitleActivity_ViewBinding {
  private BaseHistoryActivity target;

  public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target) {
    // With no source view, the activity's window decor view is searched, so both views must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.npDateTypeSelectView = Utils.findRequiredViewAsType(source, R.id.npDateTypeSelectView, "field 'npDateTypeSelectView'", NpDateTypeSelectView.class);
    target.npDateChooseView = Utils.findRequiredViewAsType(source, R.id.npDateChooseView, "field 'npDateChooseView'", NpDateChooseView.class);
  }

  @Override
  public void unbind() {
    BaseHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.npDateTypeSelectView = null;
    target.npDateChooseView = null;

    super.unbind();
  }
}
