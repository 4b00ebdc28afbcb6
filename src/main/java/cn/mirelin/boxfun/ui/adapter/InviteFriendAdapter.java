/*
 * Lists invited friends, each row showing the invited person's avatar, nickname and invite time.
 * The layout id is passed in through the holder's constructor, so the holder can bind any layout
 * with the same view ids. All binding happens in the holder's onBindData.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.InviterFriendVo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.common.ImageLoadUtils;

public class InviteFriendAdapter extends BaseRecyclerAdapter<InviterFriendVo> {

    @Override
    public BaseRecyclerViewHolder<InviterFriendVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new InviteFriendViewHolder(parent, R.layout.item_invite_friend_list);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<InviterFriendVo> holder, InviterFriendVo data, int position) {

    }

    public static class InviteFriendViewHolder extends BaseRecyclerViewHolder<InviterFriendVo> {

        public ImageView avatarView;
        public TextView nameView;
        public TextView timeView;

        public InviteFriendViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onFindViews() {
            avatarView = findViewById(R.id.iv_head);
            nameView = findViewById(R.id.tv_name);
            timeView = findViewById(R.id.tv_time);
        }

        @Override
        public void onBindData(InviterFriendVo data, int position) {
            // The avatar is loaded through the placeholder variant of ImageLoadUtils, while the
            // other rows' fields are plain text sets.
            ImageLoadUtils.loadImageWithPlaceholder(itemView.getContext(), data.getInvitedHeadAvatar(), avatarView);
            nameView.setText(data.getInvitedNickname());
            // The invite time is shown exactly as the model returns it, with no formatting in this
            // adapter.
            timeView.setText(data.getInviteTime());
        }
    }
}
