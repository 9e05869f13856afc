/*
 * Binds SleepDetailBean rows to item_sleep_detail: loadItemView, instanceTag and handDataAndView
 * are the base adapter's hooks for the row layout, the holder and the filling of each row, and a
 * subclass decides in onItemClick what a tap does.
 */
package com.app.cy.common.main.ring.sleep;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.cy.mtkwatch.R;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

/**
 * The sleep detail rows: title, value and result; a tap goes to onItemClick.
 */
public abstract class SleepDetailAdapter extends NpBaseRecycleAdapter<SleepDetailBean, SleepDetailAdapter.ViewHolder> {

    public SleepDetailAdapter(Context context, List<SleepDetailBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_sleep_detail;
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, SleepDetailBean data, int position) {
        holder.tvTitle.setText(data.titleRes);
        holder.tvValue.setText(data.value);
        holder.tvResult.setText(resultOf(context, data));
        // The listener is set again on each bind, so a recycled row reports its current position
        // and bean, not those of the row it showed before.
        holder.itemView.setOnClickListener(v -> onItemClick(position, data));
    }

    /**
     * The plain result text when one was set, else the text of resultRes.
     */
    public static String resultOf(Context context, SleepDetailBean data) {
        // The plain result wins even when resultRes is set too; with neither set, resultRes is 0
        // and getString throws Resources.NotFoundException. SleepScoreInfoActivity uses the same
        // method, so the detail page shows the same rating text as the row.
        return data.result != null ? data.result : context.getString(data.resultRes);
    }

    protected abstract void onItemClick(int position, SleepDetailBean sleepDetailBean);

    static class ViewHolder extends NpBaseRecycleTag {
        TextView tvTitle, tvValue, tvResult;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvValue = itemView.findViewById(R.id.tvValue);
            tvResult = itemView.findViewById(R.id.tvResult);
        }
    }
}
