/*
 * Binds each InstallAppInfo to a Switch row and keeps the selected package names in a set.
 * Toggling a row edits that set and calls onChange, where the subclass reacts. setSelects replaces
 * the set and redraws every row.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.app.cy.mtkwatch.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

/**
 * One switch per app; the switched-on packages are the selection, and each change calls onChange.
 */
public abstract class MoreAppAdapter extends NpBaseRecycleAdapter<InstallAppInfo, MoreAppAdapter.ViewHolder> {

    /**
     * Package names of the switched-on rows. It is read by handDataAndView and changed only by the
     * switch listeners or setSelects.
     */
    private Set<String> selects = new HashSet<>();

    public MoreAppAdapter(Context context, List<InstallAppInfo> dataList) {
        super(context, dataList);
    }

    public void setSelects(Set<String> selects) {
        // A copy is taken, so toggles never change the caller's set.
        this.selects = new HashSet<>(selects);
        notifyDataSetChanged();
    }

    public Set<String> getSelects() {
        // This is the live set, not a copy, so changes the caller makes here show on the next
        // bind.
        return selects;
    }

    protected abstract void onChange();

    @Override
    public int loadItemView() {
        return R.layout.item_switch;
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, InstallAppInfo data, int position) {
        Switch row = (Switch) holder.itemView;
        // The old listener is removed before setChecked. Otherwise a recycled row would fire the
        // previous app's listener, edit the wrong package and call onChange on a plain redraw.
        row.setOnCheckedChangeListener(null);
        row.setText(data.appName);
        row.setChecked(selects.contains(data.packageName));
        row.setOnCheckedChangeListener((v, checked) -> {
            if (checked) {
                selects.add(data.packageName);
            } else {
                selects.remove(data.packageName);
            }
            onChange();
        });
    }

    static class ViewHolder extends NpBaseRecycleTag {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
