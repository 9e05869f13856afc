/*
 * Binds rvMoreApp onto MoreAppRemindActivity on top of the title views the parent binding sets.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

/**
 * Binds the app list below the title and sub title that TitleSubActivity_ViewBinding binds.
 */
public class MoreAppRemindActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private MoreAppRemindActivity target;

  public MoreAppRemindActivity_ViewBinding(MoreAppRemindActivity target) {
    // With no view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MoreAppRemindActivity_ViewBinding(final MoreAppRemindActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or is not a RecyclerView.
    target.rvMoreApp = Utils.findRequiredViewAsType(source, R.id.rvMoreApp, "field 'rvMoreApp'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreAppRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.rvMoreApp = null;

    // The parent's fields are released after this class's own.
    super.unbind();
  }
}
