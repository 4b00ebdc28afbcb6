/*
 * Lists treasure-hunt activities in a paged RecyclerView and opens the details screen for a tapped
 * one. Binding puts the activity in the holder's tag and its position in viewType. bindData then
 * shows the name, a start~end time range, the picture and a prize label, and picks the card
 * background from the status. A tap on the background image starts TreasureDetailsActivity with
 * the activity id and the list position as extras.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.ui.viewholder.BaseRecyclerViewHolder;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.TreasureVo;
import cn.mirelin.boxfun.ui.activity.TreasureDetailsActivity;

import app.common.ImageLoadUtils;

import java.util.List;

/**
 * 夺宝活动列表数据适配器
 */
public class TreasureAdapter extends RecyclerViewAdapter {

    /**
     * Turns the base adapter's load-more flag on and its refresh flag off.
     */
    public TreasureAdapter(List dataList) {
        super(dataList);
        this.loadMoreEnabled = true;
        this.refreshEnabled = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treasure, parent, false);
        return new TreasureViewHolder(itemView);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewHolder hold = (BaseRecyclerViewHolder) holder;
        // The position stored in viewType is later sent to the details screen as its "position"
        // extra.
        hold.viewType = position;
        hold.tag = dataList.get(position);
        hold.bindData();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    public class TreasureViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView bgView;
        public ImageView activityPicView;
        public TextView activityNameText;
        public TextView activityTimeText;
        public TextView prizeNameText;

        /**
         * The item last bound to this holder; onClick reads its id.
         */
        public TreasureVo treasure;

        public TreasureViewHolder(View itemView) {
            super(itemView);

            activityNameText = itemView.findViewById(R.id.tv_activity_name);
            activityTimeText = itemView.findViewById(R.id.tv_activity_time);

            activityPicView = itemView.findViewById(R.id.iv_activity_pic);

            prizeNameText = itemView.findViewById(R.id.tv_prize_name);

            bgView = itemView.findViewById(R.id.iv_bg);
            // Only the background image receives taps for this row.
            bgView.setOnClickListener(this);
        }

        @Override
        public void bindData() {
            treasure = (TreasureVo) tag;
            activityNameText.setText(treasure.getName());
            // Start and end are joined by a tilde, so "10:00" and "12:00" give "10:00~12:00".
            activityTimeText.setText(String.format("%s~%s", treasure.getStartTimeStr(), treasure.getEndTimeStr()));

            ImageLoadUtils.loadImageWithPlaceholder(getContext(), treasure.getPicture(), activityPicView);

            // The prize name follows a fixed Chinese prefix; for example, a name "X" gives the
            // prefix then "X".
            prizeNameText.setText(String.format("本期奖品：%s", treasure.getRewardName()));

            // Status 1, 2 and 3 each choose a background. Any other value keeps the image the
            // recycled view last had.
            if (treasure.getStatus() == 1){
                bgView.setImageResource(R.mipmap.duobao_bj_kuan_jxz);
            } else if (treasure.getStatus() == 2) {
                bgView.setImageResource(R.mipmap.duobao_bj_kuan_yjs_2);
            } else if (treasure.getStatus() == 3){
                bgView.setImageResource(R.mipmap.duobao_bj_kaijiang);
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter's context to start the details screen, passing the bound activity's
            // id and the stored position.
            Intent intent = new Intent(TreasureAdapter.this.context, TreasureDetailsActivity.class);
            intent.putExtra("id", treasure.getId());
            intent.putExtra("position", viewType);
            TreasureAdapter.this.context.startActivity(intent);
        }
    }
}
