/*
 * Lists winning numbers on the quicklibrary RecyclerViewAdapter base, with refresh switched on and
 * load-more off. onCreateContentViewHolder inflates item_winner_list into a WinnerViewHolder.
 * onBindContentViewHolder stores the position and the list entry on that holder and then calls
 * bindData. bindData reads the entry back as a String and prefixes it with a fixed label.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.ui.viewholder.BaseRecyclerViewHolder;
import cn.mirelin.boxfun.R;

import java.util.List;

/**
 * 夺宝活动中奖者适配器
 */
public class TreasureWinnerAdapter extends RecyclerViewAdapter {
    public TreasureWinnerAdapter(List data) {
        super(data);
        refreshEnabled = true;
        loadMoreEnabled = false;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewHolder baseHolder = (BaseRecyclerViewHolder) holder;
        baseHolder.viewType = position;
        // The entry must be a String: bindData casts tag to String, so any other type throws
        // ClassCastException there.
        baseHolder.tag = dataList.get(position);
        baseHolder.bindData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner_list, parent, false);

        return new TreasureWinnerAdapter.WinnerViewHolder(view);
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every content row uses view type 0, since only one holder type is ever built.
        return 0;
    }

    /**
     * 中奖者信息显示类
     */
    public class WinnerViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public String number;
        public TextView numberView;

        public WinnerViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_winner_number);
            ImageView headView = (ImageView) itemView.findViewById(R.id.iv_user_head);
        }

        @Override
        public void bindData() {
            // A null entry gives the text 中奖号码：null through string concatenation.
            number = (String) tag;
            numberView.setText("中奖号码：" + number);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
