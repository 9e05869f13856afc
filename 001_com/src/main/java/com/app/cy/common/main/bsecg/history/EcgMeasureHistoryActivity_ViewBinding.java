/*
 * ButterKnife binding that finds the required recyclerView in the decor view, or in a given source
 * view, and assigns it to the activity, on top of the title-bar bindings from the superclass.
 */
package com.app.cy.common.main.bsecg.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import pack.common.cy.R;

public class EcgMeasureHistoryActivity_ViewBinding extends TitleActivity_ViewBinding {
  private EcgMeasureHistoryActivity target;

  public EcgMeasureHistoryActivity_ViewBinding(EcgMeasureHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcgMeasureHistoryActivity_ViewBinding(EcgMeasureHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EcgMeasureHistoryActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Subclass fields are cleared before the superclass releases its own.
    super.unbind();
  }
}
