/*
 * Lists invited friends in a paged RecyclerView and lets the user claim one reward per friend. The
 * adapter's bind step puts the friend model in the holder's tag and the position in viewType, then
 * calls bindData. bindData reads the receive status and, for 1, 2 or 3, hides the claim controls,
 * shows them enabled with the claim label, or shows them disabled with the claimed label. A tap on
 * the claim image calls the invite-reward API with the friend id cached at bind time. A non-null
 * success shows the first reward in a tip dialog over the owning activity and credits it to the
 * global store. It also switches both the row and its model to status 3, so a later rebind keeps
 * the claimed look.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.ui.viewholder.BaseRecyclerViewHolder;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.MyFriendVo;
import cn.mirelin.boxfun.data.model.RewardListVo;
import cn.mirelin.boxfun.ui.activity.MyFriendActivity;

import app.boxapi.BoxApi;
import app.common.GlobalInfoStore;
import app.common.ImageLoadUtils;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import app.net.callback.ResponseListener;

import java.util.List;

public class MyFriendAdapter extends RecyclerViewAdapter {

    /**
     * Owning screen, passed to the reward dialog as its context.
     */
    public MyFriendActivity activity;

    /**
     * Turns the base adapter's load-more flag on and its refresh flag off.
     */
    public MyFriendAdapter(List dataList, MyFriendActivity activity) {
        super(dataList);
        this.loadMoreEnabled = true;
        this.refreshEnabled = false;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friend_list, parent, false);
        return new MyFriendViewHolder(itemView);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewHolder hold = (BaseRecyclerViewHolder) holder;
        // viewType is reused to carry the adapter position and tag carries the friend model; both
        // must be set before bindData reads them.
        hold.viewType = position;
        hold.tag = dataList.get(position);
        hold.bindData();
    }

    @Override
    public int getContentItemViewType(int position) {
        // A single content view type, so every row uses the same layout.
        return 0;
    }

    public class MyFriendViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView headImage;
        public TextView nameText;
        public TextView actionText;
        public ImageView actionButton;

        /**
         * Set in bindData so the claim request targets the friend this recycled holder currently
         * shows.
         */
        public int friendId;

        public MyFriendViewHolder(View itemView) {
            super(itemView);

            headImage = findView(R.id.iv_head);
            nameText = findView(R.id.tv_name);
            actionText = findView(R.id.tv_btn);
            actionButton = findView(R.id.iv_btn);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void bindData() {

            MyFriendVo item = (MyFriendVo) tag;
            friendId = item.getId();
            ImageLoadUtils.loadAvatar(MyFriendAdapter.this.context, item.getHeadAvatar(), headImage);
            nameText.setText(item.getNickName());

            // A status other than 1, 2 or 3 sets nothing, so the views keep whatever the previous
            // bind of this recycled holder left.
            if (item.getReceiveStatus() == 1) {
                actionText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            } else if (item.getReceiveStatus() == 2) {
                actionText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                // Enabled explicitly because a recycled holder may come from a status-3 row where
                // the button was disabled.
                actionButton.setEnabled(true);
                actionText.setText("领取");
            } else if (item.getReceiveStatus() == 3) {
                actionText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setEnabled(false);
                actionText.setText("已领取");
            }
        }

        @Override
        public void onClick(View v) {
            // Only the claim image view registers this listener in the constructor.
            if (v.getId() == R.id.iv_btn) {
                claimReward();
            }
        }

        public final void claimReward() {
            // Captured when the tap happens, so the callback marks the model that was tapped, not
            // whatever the holder is bound to when the response arrives.
            final MyFriendVo friend = (MyFriendVo) tag;
            BoxApi.receiveInviteReward(itemView.getContext(), friendId, new ResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    // A null response returns here, leaving the UI, the model and the balance
                    // untouched.
                    if (response == null) {
                        return;
                    }
                    AppResponseDto<List<RewardListVo>> resp = (AppResponseDto<List<RewardListVo>>) response;
                    // Only the first reward in the returned list is shown and credited.
                    RewardListVo item = resp.data.get(0);
                    TipDialog dialog = new TipDialog(activity);
                    dialog.setTipsIcon(R.mipmap.qiandao_wz_gxhuode);
                    dialog.setContentImage(R.mipmap.mine_icon_jinbi);
                    // The amount and the reward name are joined with no separator. For example, an
                    // amount of 50 gives the prefix followed by "50" and then the name.
                    dialog.setContent("恭喜获得" + item.getRewardNum() + item.getRewardName());
                    dialog.setConfirmText("收下啦");
                    dialog.setCancelText(null);
                    dialog.setContentGravity(Gravity.CENTER);
                    BaseDialog.DialogCallback callback = new BaseDialog.DialogCallback() {
                        @Override
                        public void onOperation() {
                            // Runs the base handling first, then closes the dialog.
                            super.onOperation();
                            dialog.dismiss();
                        }
                    };
                    dialog.setCallback(callback);
                    dialog.show();
                    // Adds the reward amount to the app-wide store.
                    GlobalInfoStore.getInstance().addMoney(item.getRewardNum());
                    actionButton.setEnabled(false);
                    actionText.setText("已领取");
                    // Writing status 3 into the model keeps the row disabled and labelled as
                    // claimed when it is rebound after scrolling.
                    friend.setReceiveStatus(3);
                }

                @Override
                public void onErrorResponse(ResponseBean responseBean) {

                }
            });
        }
    }
}
