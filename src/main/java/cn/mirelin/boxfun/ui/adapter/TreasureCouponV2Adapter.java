/*
 * Shows the lottery tickets of a treasure activity as ticket cards on the generic base adapter.
 * Each holder uses the shared ticket layout and looks up a background image and a number text in
 * onFindViews. onBindData picks one of three looks. A received ticket shows its draw number on the
 * number background. An unreceived ticket shows no number, on a background that depends on whether
 * it is free.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountTreasureV2Vo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMAutoHeightImageView;

public class TreasureCouponV2Adapter extends BaseRecyclerAdapter<AccountTreasureV2Vo.AccountTreasureDrawV2Vo> {

    @Override
    public BaseRecyclerViewHolder<AccountTreasureV2Vo.AccountTreasureDrawV2Vo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<AccountTreasureV2Vo.AccountTreasureDrawV2Vo> holder, AccountTreasureV2Vo.AccountTreasureDrawV2Vo data, int position) {

    }

    public static final class CouponViewHolder extends BaseRecyclerViewHolder<AccountTreasureV2Vo.AccountTreasureDrawV2Vo> {

        public XMAutoHeightImageView bgImage;
        public TextView numText;

        public CouponViewHolder(ViewGroup viewGroup) {
            // Uses the same item_treasure_details layout as TreasureDetailsAdapter, so both rely
            // on the same view ids.
            super(viewGroup, R.layout.item_treasure_details);
        }

        @Override
        public void onFindViews() {
            bgImage = findViewById(R.id.iv_tickets_bg);
            numText = findViewById(R.id.tv_tickets_num);
        }

        @Override
        public void onBindData(AccountTreasureV2Vo.AccountTreasureDrawV2Vo data, int position) {

            // Being received takes priority over the free flag, which matters only for tickets not
            // yet received.
            if (data.hasReceived()) {
                numText.setText(data.getDrawNo());
                bgImage.setImageResource(R.mipmap.db_quan_shuzi);
            } else {
                if (data.isFree()) {
                    // The number is cleared so a recycled holder does not keep a draw number from
                    // a received ticket.
                    numText.setText(null);
                    bgImage.setImageResource(R.mipmap.db_quan_mianguangao);
                } else {
                    numText.setText(null);
                    bgImage.setImageResource(R.mipmap.xq_quan_dailingqu);
                }
            }
        }
    }
}
