/*
 * Wires ReOTAActivity's annotated fields to views in its layout, routes the download button's
 * clicks to its click method, and lets unbind reverse all of this. The base class binds its own
 * views first. The constructor then looks up each required view by id in the source, which is the
 * decor view by default, and casts it to the field's type. The button view is kept in
 * viewBtnOtaCheck so unbind can remove its listener.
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

public class ReOTAActivity_ViewBinding extends TitleActivity_ViewBinding {
    private ReOTAActivity target;

    private View viewBtnOtaCheck;

    public ReOTAActivity_ViewBinding(ReOTAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReOTAActivity_ViewBinding(final ReOTAActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_firmware_loc = Utils.findRequiredViewAsType(source, R.id.tv_firmware_loc, "field 'tv_firmware_loc'", TextView.class);
        target.tv_firmware_net = Utils.findRequiredViewAsType(source, R.id.tv_firmware_net, "field 'tv_firmware_net'", TextView.class);
        target.npRectProgressView = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
        target.tv_ota_progress = Utils.findRequiredViewAsType(source, R.id.tv_ota_progress, "field 'tv_ota_progress'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_ota_check, "field 'btn_ota_check' and method 'click'");
        target.btn_ota_check = Utils.castView(view, R.id.btn_ota_check, "field 'btn_ota_check'", Button.class);
        viewBtnOtaCheck = view;
        // DebouncingOnClickListener forwards taps to target.click, passing the button so click can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);

    }

    @Override
    public void unbind() {
        ReOTAActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call. The fields and the
        // listener are nulled before the base class unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_firmware_loc = null;
        target.tv_firmware_net = null;
        target.npRectProgressView = null;
        target.tv_ota_progress = null;
        target.btn_ota_check = null;
        target.tv_update_content = null;

        viewBtnOtaCheck.setOnClickListener(null);
        viewBtnOtaCheck = null;

        super.unbind();
    }
}
