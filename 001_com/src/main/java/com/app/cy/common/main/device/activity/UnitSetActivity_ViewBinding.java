/*
 * Binds UnitSetActivity's three label fields to their TextViews, makes each of the time,
 * temperature and distance rows call the activity's click method, and lets unbind undo this. The
 * base class binds its own views first. Each required view is then looked up by id in the source,
 * which is the decor view by default. The rows are stored in fields so their listeners can be
 * removed later.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class UnitSetActivity_ViewBinding extends TitleSubActivity_ViewBinding {
    private UnitSetActivity target;

    private View viewItemUnitTime;
    private View viewItemUnitTemp;
    private View viewItemUnitDistance;

    public UnitSetActivity_ViewBinding(UnitSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnitSetActivity_ViewBinding(final UnitSetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_unit_time = Utils.findRequiredViewAsType(source, R.id.tv_unit_time, "field 'tv_unit_time'", TextView.class);
        target.tv_unit_temp = Utils.findRequiredViewAsType(source, R.id.tv_unit_temp, "field 'tv_unit_temp'", TextView.class);
        target.tv_unit_distance = Utils.findRequiredViewAsType(source, R.id.tv_unit_distance, "field 'tv_unit_distance'", TextView.class);
        View view;
        // Rows are only click targets with no field on the activity, and all three share one click
        // method, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.item_unit_time, "method 'click'");
        viewItemUnitTime = view;
        // DebouncingOnClickListener forwards each tap to target.click, passing the row itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_unit_temp, "method 'click'");
        viewItemUnitTemp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_unit_distance, "method 'click'");
        viewItemUnitDistance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        UnitSetActivity target = this.target;
        // Unbinding twice throws because target is cleared on the first call. Labels and row
        // listeners are cleared before the base class unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_unit_time = null;
        target.tv_unit_temp = null;
        target.tv_unit_distance = null;

        viewItemUnitTime.setOnClickListener(null);
        viewItemUnitTime = null;
        viewItemUnitTemp.setOnClickListener(null);
        viewItemUnitTemp = null;
        viewItemUnitDistance.setOnClickListener(null);
        viewItemUnitDistance = null;

        super.unbind();
    }
}
