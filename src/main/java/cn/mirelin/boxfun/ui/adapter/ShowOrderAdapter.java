/*
 * Shows order-sharing posts made by users. Each post has an avatar, nickname, time, description, a
 * formatted product name, an address and three image slots. Each holder is created on the fixed
 * show-order layout and looks up its nine views once in onFindViews. onBindData then fills them
 * for every item. The adapter's own bind hook is empty, so all filling happens in the holder.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.ShowOrderVo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMCircleImageView;
import com.misano.library.view.XMRoundedImageView;

import app.common.ImageLoadUtils;
import app.core.AppContext;

/**
 * 晒单Adapter
 */
public class ShowOrderAdapter extends BaseRecyclerAdapter<ShowOrderVo> {

    @Override
    public BaseRecyclerViewHolder<ShowOrderVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ShowOrderViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<ShowOrderVo> holder, ShowOrderVo data, int position) {

    }

    public static final class ShowOrderViewHolder extends BaseRecyclerViewHolder<ShowOrderVo> {

        public XMCircleImageView headImage;
        public TextView nickNameText;
        public TextView timeText;
        public TextView contentText;
        public TextView nameText;
        public TextView addressText;
        public XMRoundedImageView imageOne;
        public XMRoundedImageView imageTwo;
        public XMRoundedImageView imageThree;

        /**
         * The layout is fixed here, so the viewType the adapter receives is not used.
         */
        public ShowOrderViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_show_order);
        }

        @Override
        public void onFindViews() {
            headImage = findViewById(R.id.iv_head);
            nickNameText = findViewById(R.id.tv_nick_name);
            nameText = findViewById(R.id.tv_name);
            addressText = findViewById(R.id.tv_address);
            timeText = findViewById(R.id.tv_time);
            contentText = findViewById(R.id.tv_content);
            imageOne = findViewById(R.id.iv_image_1);
            imageTwo = findViewById(R.id.iv_image_2);
            imageThree = findViewById(R.id.iv_image_3);

        }

        @Override
        public void onBindData(ShowOrderVo data, int position) {
            // Each image load uses the target view's own context.
            ImageLoadUtils.loadAvatar(headImage.getContext(), data.getHeadAvatar(), headImage);
            nickNameText.setText(data.getNickname());
            timeText.setText(data.getCreateDate());

            // The description is set as returned; if it is null, TextView shows an empty string.
            String description = data.getDecription();
            contentText.setText(description);
            // The name is passed as the format argument of the show_order_name string resource, so
            // the row shows that template with the name filled in rather than the bare name.
            nameText.setText(AppContext.getFormattedString(R.string.show_order_name, data.getName()));
            addressText.setText(data.getAddress());

            // All three image slots are loaded on every bind, whatever number of images the post
            // has.
            ImageLoadUtils.loadImageDefault(imageOne.getContext(), data.getImageOne(), imageOne);
            ImageLoadUtils.loadImageDefault(imageTwo.getContext(), data.getImageTwo(), imageTwo);
            ImageLoadUtils.loadImageDefault(imageThree.getContext(), data.getImageThree(), imageThree);
        }
    }
}
