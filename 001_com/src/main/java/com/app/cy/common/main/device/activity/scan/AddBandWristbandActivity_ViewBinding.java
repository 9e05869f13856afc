/*
 * Binds the add button, the device list and the scan animation views onto
 * AddBandWristbandActivity, on top of the title views the parent binding sets. unbind releases
 * them again, and a second unbind throws.
 */
package com.app.cy.common.main.device.activity.scan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import pack.common.cy.R;

/**
 * Binds the scan animation and the found-device list of activity_band_wristband_layout (ids of
 * pack.common.cy.R, as in the activity).
 */
public class AddBandWristbandActivity_ViewBinding extends TitleActivity_ViewBinding {
  private AddBandWristbandActivity target;

  public AddBandWristbandActivity_ViewBinding(AddBandWristbandActivity target) {
    // With no view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AddBandWristbandActivity_ViewBinding(final AddBandWristbandActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at once if its id is missing from the layout or has the wrong
    // type.
    target.btn_add_device = Utils.findRequiredViewAsType(source, R.id.btn_add_device, "field 'btn_add_device'", Button.class);
    target.rv_device_list = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rv_device_list'", RecyclerView.class);
    // These two containers are bound as plain View, with no type check.
    target.ll_device_list = Utils.findRequiredView(source, R.id.ll_device_list, "field 'll_device_list'");
    target.ll_scan_anim = Utils.findRequiredView(source, R.id.ll_scan_anim, "field 'll_scan_anim'");
    target.iv_scan_view = Utils.findRequiredViewAsType(source, R.id.iv_scan_view, "field 'iv_scan_view'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddBandWristbandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the fields makes a repeated unbind throw instead of running
    // twice.
    this.target = null;

    target.btn_add_device = null;
    target.rv_device_list = null;
    target.ll_device_list = null;
    target.ll_scan_anim = null;
    target.iv_scan_view = null;

    // The parent's fields are released only after this class's own.
    super.unbind();
  }
}
