// Stand-in for npBase's RecyclerView adapter base: one item layout, one holder type, one data list.
package npBase.BaseCommon.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class NpBaseRecycleAdapter<D, H extends NpBaseRecycleTag> extends RecyclerView.Adapter<H> {
    protected Context context;
    private final List<D> dataList;

    public NpBaseRecycleAdapter(Context context, List<D> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<D> getDataList() {
        return dataList;
    }

    /** The item layout. */
    public abstract int loadItemView();

    public abstract H instanceTag(View itemView);

    public abstract void handDataAndView(H holder, D data, int position);

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return instanceTag(LayoutInflater.from(context).inflate(loadItemView(), parent, false));
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        handDataAndView(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
