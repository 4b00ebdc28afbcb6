/*
 * Shows a clock-in reward popup. The constructor calls showAd with a fixed tag. bindViews looks up
 * the icon, count and description views and makes this dialog the click listener for the close and
 * operation buttons. showReward then fills those views from a RewardVo, and any click on a
 * registered button runs the base handler and dismisses the dialog.
 */
package app.dialog.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RewardVo;

import app.core.AppContext;
import app.dialog.BaseDialog;
import app.draw.state.SlotIcons;

public class ClockInRewardDialog extends BaseDialog {

    public ImageView image;
    public TextView numText;
    public TextView descText;

    @SuppressLint("WrongConstant")
    public ClockInRewardDialog(@NonNull Activity activity) {
        super(activity);
        showAd("tp032");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clock_in_reward;
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        image = findViewById(R.id.iv_image);
        numText = findViewById(R.id.tv_num);
        descText = findViewById(R.id.tv_desc);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    /**
     * bindViews must run first, because this writes to the three view fields it assigns. The
     * reward count appears twice: alone in the count text, and together with the reward name in
     * the description string.
     */
    public void showReward(RewardVo reward) {
        SlotIcons.bindRewardIcon(image, reward.getRewardName(), reward.getRewardIcon());
        numText.setText(AppContext.getFormattedString(R.string.text_num, reward.getRewardNum()));
        descText.setText(AppContext.getFormattedString(R.string.yoyo_clock_in_reward, reward.getRewardName(), reward.getRewardNum()));
    }

    @Override
    public void setupExtra() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }

}
