// Stand-in for npBase's view holder base: binds the holder's ButterKnife fields.
package npBase.BaseCommon.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class NpBaseRecycleTag extends RecyclerView.ViewHolder {
    public NpBaseRecycleTag(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
