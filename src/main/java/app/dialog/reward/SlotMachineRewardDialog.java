/*
 * Shows a slot machine result in one of two looks chosen by the reward key, plus a countdown label
 * and close, cancel and confirm buttons. createContentView inflates the layout and wraps it in a
 * ViewHolder. bindViews dereferences holder, so createContentView must run before it. showReward
 * switches the background and description views, and setCountTime updates the countdown label with
 * text from the caller. Only confirm triggers the callback; close and cancel just dismiss.
 */
package app.dialog.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RewardVo;

import com.misano.library.view.XMAutoHeightImageView;

import app.core.AppContext;
import app.ui.UiUtils;
import app.dialog.BaseDialog;
import app.draw.state.SlotIcons;

public class SlotMachineRewardDialog extends BaseDialog {

    public ViewHolder holder;

    @SuppressLint("WrongConstant")
    public SlotMachineRewardDialog(@NonNull Activity activity) {
        super(activity);
        showAd("tp032");
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        holder.closeButton.setOnClickListener(this);
        holder.cancelButton.setOnClickListener(this);
        holder.confirmButton.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied as layout params.
        View contentView = getLayoutInflater().inflate(getLayoutId(), null);
        holder = new ViewHolder(contentView);
        return holder.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_slot_machine_reward;
    }

    public void showReward(RewardVo reward) {
        // A key of exactly "money" selects the failed look. Any other key, including null, selects
        // the success look, because equals is called on the literal.
        boolean isFailed = "money".equals(reward.getRewardKey());
        holder.background.setImageResource(isFailed ? R.mipmap.tc_bj_canyujiangli : R.mipmap.tc_bj_xydjiang);
        UiUtils.setVisibleOrGone(holder.failedLayout, isFailed);
        // The failed text is set on both branches; whether it shows depends only on failedLayout's
        // visibility above.
        holder.descFailed.setText(AppContext.getFormattedString(R.string.slot_machine_reward_desc_failed, reward.getRewardNum()));
        UiUtils.setVisibleOrGone(holder.descSuccess, !isFailed);
        SlotIcons.bindRewardIcon(holder.image, reward.getRewardName(), reward.getRewardIcon());
        holder.numText.setText(AppContext.getFormattedString(R.string.text_num, reward.getRewardNum()));
    }

    /**
     * Takes text that is already formatted; showReward never touches this label.
     */
    public void setCountTime(String countTxt) {
        holder.countTime.setText(countTxt);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Cancel and close share the plain dismiss path. Confirm calls onOperation on the
        // callback, if one is set, and then dismisses. Clicks from any other view return without
        // dismissing.
        switch (viewId) {
            case R.id.iv_cancel:
            case R.id.iv_close:
                break;
            case R.id.iv_confirm:
                if (callback != null) {
                    callback.onOperation();
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void setupExtra() {

    }

    /**
     * Resolves the views of the inflated slot machine layout by id. The fields keep the views that
     * showReward, setCountTime and bindViews use; the other lookups are held only in local
     * variables.
     */
    public static final class ViewHolder {

        public View root;
        public XMAutoHeightImageView background;
        public ImageView closeButton;
        public TextView countTime;
        public ImageView image;
        public TextView numText;
        public TextView descSuccess;
        public TextView descFailed;
        public LinearLayout failedLayout;
        public XMAutoHeightImageView cancelButton;
        public XMAutoHeightImageView confirmButton;


        public ViewHolder(View root) {
            this.root = root;
            FrameLayout expressContainer = root.findViewById(R.id.express_container);
            RelativeLayout adLayout = root.findViewById(R.id.banner_feed_ad_contain);
            background = root.findViewById(R.id.iv_bg);
            Guideline closeTopGuide = root.findViewById(R.id.guide_close_top);
            closeButton = root.findViewById(R.id.iv_close);
            Guideline titleTopGuide = root.findViewById(R.id.guide_title_top);
            XMAutoHeightImageView title = root.findViewById(R.id.iv_title);
            Guideline timeTopGuide = root.findViewById(R.id.guide_time_top);
            XMAutoHeightImageView timeBackground = root.findViewById(R.id.iv_time_bg);
            countTime = root.findViewById(R.id.tv_count_time);
            LinearLayout timeLayout = root.findViewById(R.id.layout_click_time);
            Guideline imageTopGuide = root.findViewById(R.id.guide_image_top);
            XMAutoHeightImageView border = root.findViewById(R.id.iv_border);
            image = root.findViewById(R.id.iv_image);
            numText = root.findViewById(R.id.tv_num);
            Guideline descTopGuide = root.findViewById(R.id.guide_desc_top);
            descSuccess = root.findViewById(R.id.tv_desc_success);
            descFailed = root.findViewById(R.id.tv_desc_failed);
            failedLayout = root.findViewById(R.id.layout_desc_failed);
            Space space = root.findViewById(R.id.space_target);
            cancelButton = root.findViewById(R.id.iv_cancel);
            confirmButton = root.findViewById(R.id.iv_confirm);
        }

    }

}
