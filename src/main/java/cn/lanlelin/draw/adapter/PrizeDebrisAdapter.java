/*
 * Lists prizes with their debris progress. Each PrizeDebrisViewHolder inflates item_prize_debris
 * and finds its four views once. In onBindData it shows the slot icon for the prize's lucky
 * number, the prize image, the short name, and either a composite label or a count of owned
 * against needed.
 */
package cn.lanlelin.draw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMRoundedImageView;

import app.core.AppContext;
import app.draw.state.SlotIcons;
import app.common.ImageLoadUtils;

public class PrizeDebrisAdapter extends BaseRecyclerAdapter<PrizeInfoDto> {

    @Override
    public BaseRecyclerViewHolder<PrizeInfoDto> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PrizeDebrisViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<PrizeInfoDto> holder, PrizeInfoDto prizeInfoDto, int position) {

    }

    public static final class PrizeDebrisViewHolder
            extends BaseRecyclerViewHolder<PrizeInfoDto> {

        public ImageView ivCoupon;
        public XMRoundedImageView ivImage;
        public TextView tvGoodName, tvNum;

        public PrizeDebrisViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_prize_debris);
        }

        @Override
        public void onFindViews() {
            ivCoupon = (ImageView) findViewById(R.id.iv_coupon);
            ivImage = (XMRoundedImageView) findViewById(R.id.iv_image);
            tvGoodName = (TextView) findViewById(R.id.tv_good_name);
            tvNum = (TextView) findViewById(R.id.tv_num);
        }

        @Override
        public void onBindData(PrizeInfoDto model, int i) {
            // Every bind sets all four views, so a reused holder shows nothing left over from its
            // previous prize.
            ivCoupon.setImageResource(SlotIcons.iconForCode(model.getLuckyNumber()));
            // Uses the image view's own context, so the adapter needs no context of its own.
            ImageLoadUtils.loadImageDefault(ivImage.getContext(), model.getIcon(), ivImage);
            tvGoodName.setText(model.getShortName());

            // When isDebrisEnough is true the count is replaced by the composite text. Otherwise,
            // for example, 3 owned of 10 needed go into prize_debris_num as its two arguments, in
            // that order.
            if (model.isDebrisEnough()) {
                tvNum.setText(R.string.prize_debris_composite);
            } else {
                tvNum.setText(AppContext.getFormattedString(R.string.prize_debris_num,
                        model.getAccountHasNum(), model.getNeedNum()));
            }
        }
    }
}
