/*
 * Binds HealthEcgFragment's views from a source view. It looks up the card RecyclerView, the
 * SwipeRefreshLayout, hsView and the wave ImageView by id and stores them in the fragment's
 * fields. Clicks on the measure and info images are sent to the fragment's click method. unbind
 * clears those fields and listeners, and can succeed only once per binding.
 */
package com.app.cy.common.main.bsecg;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class HealthEcgFragment_ViewBinding implements Unbinder {
  private HealthEcgFragment target;

  /**
   * Kept so unbind can remove the click listener from the measure image.
   */
  private View view1;

  /**
   * Kept for unbind in the same way, for the info image.
   */
  private View view2;

  public HealthEcgFragment_ViewBinding(final HealthEcgFragment target, View source) {
    this.target = target;

    View view;
    target.rcy_cardView = Utils.findRequiredViewAsType(source, R.id.rcy_cardView, "field 'rcy_cardView'", RecyclerView.class);
    target.refresh_ll = Utils.findRequiredViewAsType(source, R.id.refresh_ll, "field 'refresh_ll'", SwipeRefreshLayout.class);
    target.hsView = Utils.findRequiredView(source, R.id.hsView, "field 'hsView'");
    target.ivWave = Utils.findRequiredViewAsType(source, R.id.ivWave, "field 'ivWave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivMeasure, "method 'click'");
    view1 = view;
    // A debouncing listener filters out rapid repeat clicks, so a quick double tap does not call
    // click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInfo, "method 'click'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HealthEcgFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_cardView = null;
    target.refresh_ll = null;
    target.hsView = null;
    target.ivWave = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
