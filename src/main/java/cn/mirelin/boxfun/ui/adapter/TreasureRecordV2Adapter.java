/*
 * Lists the participation records of a treasure activity on the generic base adapter. Each holder
 * looks up its avatar, nickname, count and time views once, and onBindData fills them. It uses the
 * same row layout as TreasureRecordAdapter. It differs in clearing the avatar when none is given
 * and in formatting the join count through a string resource.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountTreasureV2Vo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMCircleImageView;

import app.common.ImageLoadUtils;
import app.core.AppContext;

public class TreasureRecordV2Adapter extends BaseRecyclerAdapter<AccountTreasureV2Vo.AccountTreasureLogV2Vo> {

    @Override
    public BaseRecyclerViewHolder<AccountTreasureV2Vo.AccountTreasureLogV2Vo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecordV2ViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<AccountTreasureV2Vo.AccountTreasureLogV2Vo> holder, AccountTreasureV2Vo.AccountTreasureLogV2Vo data, int position) {

    }

    public static final class RecordV2ViewHolder extends BaseRecyclerViewHolder<AccountTreasureV2Vo.AccountTreasureLogV2Vo> {

        public XMCircleImageView headImage;
        public TextView nameText;
        public TextView numText;
        public TextView timeText;

        public RecordV2ViewHolder(ViewGroup viewGroup) {
            // Same row layout as TreasureRecordAdapter, so the view ids looked up below must exist
            // in it.
            super(viewGroup, R.layout.item_treasure_record);
        }

        @Override
        public void onFindViews() {
            headImage = findViewById(R.id.iv_user_head);
            nameText = findViewById(R.id.tv_record_name);
            numText = findViewById(R.id.tv_record_num);
            timeText = findViewById(R.id.tv_record_time);
        }

        @Override
        public void onBindData(AccountTreasureV2Vo.AccountTreasureLogV2Vo data, int position) {
            // TextUtils.isEmpty counts both null and an empty string as no avatar.
            String avatar = data.getAvatar();
            // Without an avatar, clear what a recycled holder still shows or is loading.
            if (!TextUtils.isEmpty(avatar)){
                ImageLoadUtils.loadImageDefault(headImage.getContext(), avatar, headImage);
            } else {
                ImageLoadUtils.clearImage(headImage.getContext(), headImage);
            }
            nameText.setText(data.getNickName());
            timeText.setText(data.getTimeStr());
            // The join count is passed as the format argument of the
            // treasure_detail_join_num_personal string resource. The wording therefore comes from
            // resources instead of the inline pattern TreasureRecordAdapter uses.
            numText.setText(AppContext.getFormattedString(R.string.treasure_detail_join_num_personal, data.getJoinNum()));
        }
    }
}
