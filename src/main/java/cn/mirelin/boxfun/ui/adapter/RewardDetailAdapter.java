/*
 * Shows a list of reward entries, each with an icon, an amount and a name. Each holder looks up
 * its three views in onFindViews and fills them in onBindData. The adapter's own bind hook does
 * nothing, leaving all filling to the holder.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RewardItemModel;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.common.ImageLoadUtils;

public class RewardDetailAdapter extends BaseRecyclerAdapter<RewardItemModel> {

    @Override
    public BaseRecyclerViewHolder<RewardItemModel> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RewardItemViewHolder(parent, R.layout.item_reward_dialog);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<RewardItemModel> holder, RewardItemModel data, int position) {

    }

    public static class RewardItemViewHolder extends BaseRecyclerViewHolder<RewardItemModel> {

		public ImageView iconView;
		public TextView countView;
		public TextView nameView;

        public RewardItemViewHolder(ViewGroup viewGroup, int viewType) {
            super(viewGroup, viewType);
        }

		@Override
		public void onFindViews() {

			iconView = findViewById(R.id.iv_icon);
			countView = findViewById(R.id.tv_count);
			nameView = findViewById(R.id.tv_name);
		}

		@Override
		public void onBindData(RewardItemModel data, int position) {
			// A local drawable resource id takes priority. Only when resId is null is the prize
			// image loaded through the image loader.
			if (data.resId != null){
				iconView.setImageResource(data.resId);
			}else {
				ImageLoadUtils.loadImageDefault(itemView.getContext(), data.getPrizeImg(), iconView);
			}
			countView.setText(data.getAmount());
			nameView.setText(data.getPrizeName());
		}
	}
}
