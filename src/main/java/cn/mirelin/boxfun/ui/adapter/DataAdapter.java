/*
 * Lists items as rows of text reading "Item position: n" and reports taps on that text through an
 * OnItemActionListener. Binding copies the row position into the holder's viewType field and the
 * list item into its tag field, then calls bindData. The click handler later reads the same two
 * fields.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.ui.viewholder.BaseRecyclerViewHolder;
import cn.mirelin.boxfun.R;

import java.util.List;

public class DataAdapter extends RecyclerViewAdapter {

    public DataAdapter(List list) {
        super(list);
        // These flags are read by the base adapter: refreshing is on and loading more is off.
        refreshEnabled = true;
        loadMoreEnabled = false;
    }

    private OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every content row has type 0, so all rows share the one adapter_data layout.
        return 0;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
        // viewType holds the position, not a view type. bindData prints it and onClick hands it to
        // the listener.
        viewHolder.viewType = position;
        viewHolder.tag = dataList.get(position);
        viewHolder.bindData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_data, parent, false);
        DataViewHolder viewHolder = new DataViewHolder(inflate);
        return viewHolder;
    }

    public class DataViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView textView;

        public DataViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
            textView.setOnClickListener(this);
        }

        @Override
        public void bindData() {
            textView.setText("Item position: " + viewType);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_name:
                    // Taps are ignored while no listener is set.
                    if (listener != null) {
                        listener.onItemAction(viewType, tag);
                    }
                    break;
            }
        }
    }

    public interface OnItemActionListener {
        void onItemAction(int pos, Object data);
    }
}
