/*
 * Shows user order posts in a list. Each ShowOrderViewHolder inflates item_show_order and caches
 * its avatar, five text views and three image slots in onFindViews. In onBindData it fills all of
 * them from one ShowOrderVo, loading the avatar and pictures through ImageLoadUtils.
 */
package cn.lanlelin.draw.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.draw.model.ShowOrderVo;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMCircleImageView;
import com.misano.library.view.XMRoundedImageView;

import app.core.AppContext;
import app.common.ImageLoadUtils;

public class ShowOrderAdapter extends BaseRecyclerAdapter<ShowOrderVo> {

    @Override
    public BaseRecyclerViewHolder<ShowOrderVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ShowOrderViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<ShowOrderVo> holder,
                                 ShowOrderVo showOrderVo,
                                 int position) {

    }

    public static final class ShowOrderViewHolder extends BaseRecyclerViewHolder<ShowOrderVo> {

        public XMCircleImageView ivHead;
        public TextView tvNickName, tvName, tvAddress, tvTime, tvContent;
        public XMRoundedImageView ivImageOne, ivImageTwo, ivImageThree;

        public ShowOrderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_show_order);
        }

        @Override
        public void onFindViews() {
            // The casts assume the layout declares these ids with these view types.
            ivHead = (XMCircleImageView) findViewById(R.id.iv_head);
            tvNickName = (TextView) findViewById(R.id.tv_nick_name);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvAddress = (TextView) findViewById(R.id.tv_address);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tvContent = (TextView) findViewById(wendu.dsbridge.R.id.tv_content);
            ivImageOne = (XMRoundedImageView) findViewById(R.id.iv_image_1);
            ivImageTwo = (XMRoundedImageView) findViewById(R.id.iv_image_2);
            ivImageThree = (XMRoundedImageView) findViewById(R.id.iv_image_3);
        }

        @Override
        public void onBindData(ShowOrderVo model, int i) {
            // The avatar goes through loadAvatar, while the three post pictures use
            // loadImageDefault.
            ImageLoadUtils.loadAvatar(ivHead.getContext(), model.getHeadAvatar(), ivHead);
            tvNickName.setText(model.getNickname());
            tvTime.setText(model.getCreateDate());
            tvContent.setText(model.getDecription());
            // Only the name is wrapped in the show_order_name format string; the nickname, time,
            // content and address are set as they come.
            tvName.setText(AppContext.getFormattedString(R.string.show_order_name, model.getName()));
            tvAddress.setText(model.getAddress());
            // All three slots are loaded on every bind, even when a post has fewer pictures; what
            // a slot shows for a missing image depends on loadImageDefault.
            ImageLoadUtils.loadImageDefault(ivImageOne.getContext(), model.getImageOne(), ivImageOne);
            ImageLoadUtils.loadImageDefault(ivImageTwo.getContext(), model.getImageTwo(), ivImageTwo);
            ImageLoadUtils.loadImageDefault(ivImageThree.getContext(), model.getImageThree(), ivImageThree);
        }
    }
}
