/*
 * Extends the title activity's binding with the progress bar. It looks up npRectProgressView by id
 * and stores it in InfoCommonActivity. unbind clears that field before the parent binding clears
 * its own.
 */
package com.app.cy.common.main.bsecg;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;

public class InfoCommonActivity_ViewBinding extends TitleActivity_ViewBinding {
  private InfoCommonActivity target;

  public InfoCommonActivity_ViewBinding(InfoCommonActivity target) {
    // With no source given, the search runs over the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InfoCommonActivity_ViewBinding(InfoCommonActivity target, View source) {
    super(target, source);

    this.target = target;

    target.npRectProgressView = Utils.findRequiredViewAsType(source, R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
  }

  @Override
  public void unbind() {
    InfoCommonActivity target = this.target;
    // Throws on a second unbind, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npRectProgressView = null;

    super.unbind();
  }
}
