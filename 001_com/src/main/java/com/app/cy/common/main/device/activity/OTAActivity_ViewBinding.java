/*
 * Looks up each of OTAActivity's bound views under a root view, stores them in its fields, and
 * routes clicks on btn_ota_check to its click method; unbind undoes all of this. The one-argument
 * constructor uses the activity window's decor view as the root. A missing or wrongly typed view
 * makes the findRequired lookups throw.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.progress.NpRectProgressView;

public class OTAActivity_ViewBinding extends TitleActivity_ViewBinding {
  private OTAActivity target;

  /**
   * Keeps the check button so unbind can remove its click listener.
   */
  private View view7f090121;

  public OTAActivity_ViewBinding(OTAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTAActivity_ViewBinding(final OTAActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_firmware_loc = Utils.findRequiredViewAsType(source, R.id.tv_firmware_loc, "field 'tv_firmware_loc'", TextView.class);
    target.tv_firmware_net = Utils.findRequiredViewAsType(source, R.id.tv_firmware_net, "field 'tv_firmware_net'", TextView.class);
    target.npRectProgressView = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
    target.tv_ota_progress = Utils.findRequiredViewAsType(source, R.id.tv_ota_progress, "field 'tv_ota_progress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ota_check, "field 'btn_ota_check' and method 'click'");
    target.btn_ota_check = Utils.castView(view, R.id.btn_ota_check, "field 'btn_ota_check'", Button.class);
    view7f090121 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a fast double tap
    // calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
  }

  @Override
  public void unbind() {
    OTAActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_firmware_loc = null;
    target.tv_firmware_net = null;
    target.npRectProgressView = null;
    target.tv_ota_progress = null;
    target.btn_ota_check = null;
    target.tv_update_content = null;

    view7f090121.setOnClickListener(null);
    view7f090121 = null;

    // The base class's bindings are cleared last, after this class's fields.
    super.unbind();
  }
}
