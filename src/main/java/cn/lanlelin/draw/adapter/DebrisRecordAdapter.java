/*
 * Recycler adapter for debris records. Each row is a DebrisRecordViewHolder, which inflates
 * item_debris_record, looks up its views once in onFindViews and fills them in onBindData. Coupon
 * rewards get a tilted slot icon and a formatted name, and other rewards get the coin icon and the
 * plain name.
 */
package cn.lanlelin.draw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlelin.draw.model.DebrisLogVo;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.core.AppContext;
import app.draw.state.SlotIcons;

public class DebrisRecordAdapter
        extends BaseRecyclerAdapter<DebrisLogVo> {

    @Override
    public BaseRecyclerViewHolder<DebrisLogVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DebrisRecordViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<DebrisLogVo> holder,
                                 DebrisLogVo debrisLogVo,
                                 int position) {

    }

    public static final class DebrisRecordViewHolder extends BaseRecyclerViewHolder<DebrisLogVo> {

        public TextView tvRewardName;
        public TextView tvTime, tvName;
        public ImageView ivIcon;
        public TextView tvNum;

        public DebrisRecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_debris_record);
        }

        @Override
        public void onFindViews() {
            // The casts assume the layout declares these ids with these widget types; a mismatch
            // throws ClassCastException here.
            tvRewardName = (TextView) findViewById(R.id.tv_reward_name);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tvName = (TextView) findViewById(R.id.tv_name);
            ivIcon = (ImageView) findViewById(R.id.iv_icon);
            tvNum = (TextView) findViewById(R.id.tv_num);
        }

        @Override
        public void onBindData(DebrisLogVo model, int i) {
            tvRewardName.setText(model.getRewardName());
            tvTime.setText(model.getCreateTime());
            tvNum.setText(model.getChangeNum());

            // Holders are reused, so both branches set the icon, rotation and name. A row shown
            // first as a coupon at -25 degrees would keep that tilt for a later coin row if the
            // else branch did not reset it to 0.
            if (model.isCouponReward()) {
                // For coupons the name serves as the code looked up in SlotIcons and is also
                // inserted into the coupon name format string.
                ivIcon.setImageResource(SlotIcons.iconForCode(model.getName()));
                ivIcon.setRotation(-25);
                tvName.setText(AppContext.getFormattedString(R.string.debris_record_name_coupon, model.getName()));
            } else {
                ivIcon.setImageResource(R.mipmap.mine_icon_jinbi);
                ivIcon.setRotation(0);
                tvName.setText(model.getName());
            }
        }
    }
}
