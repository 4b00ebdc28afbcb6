/*
 * Asks for confirmation before leaving the app, with the tp030 banner ad placed in the
 * constructor. For about three seconds after the countdown animation starts, the dialog cannot be
 * cancelled and its close button is disabled; after that, both are allowed again. The cancel
 * button dismisses the dialog and exits the app. The confirm button plays the sp030 reward video;
 * on success it asks BoxApi for the video reward, shows the first reward returned and only then
 * dismisses. Close just dismisses the dialog and leaves the app running.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.boxapi.BoxApi;
import app.common.AdVideoPlayer;
import app.common.RewardDialogHelper;
import app.net.callback.ResponseListener;
import app.util2.AppUtils;
import f.n.a.util.CollectionUtils;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.RewardVo;
import f.n.a.anim.builder.AlphaAnimationBuilder;
import f.n.a.anim.listener.AnimationListenerAdapter;

import java.util.List;

import wendu.dsbridge.R;

public class ExitDialog extends BaseDialog {
    @SuppressLint("WrongConstant")
    public ExitDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
        showAd("tp030");
    }

    public ImageView closeButton;

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_exit_app;
    }

    @Override
    public void setupExtra() {
        // Runs from the super constructor after bindViews, so closeButton is already set when the
        // animation is attached.
        playCountdownAnimation();
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        closeButton = findViewById(cn.mirelin.boxfun.R.id.iv_close);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * 展示倒计时动画
     * 倒计时结束才可以退出
     */
    public final void playCountdownAnimation() {
        // A 1 ms alpha animation with a 3000 ms start offset serves as the timer. Its start
        // listener locks the dialog, and its end listener unlocks it about 3001 ms later.
        AlphaAnimationBuilder builder = AlphaAnimationBuilder.create();
        Float fromAlpha = 0f;
        builder.setFromAlpha(fromAlpha);
        Float toAlpha = 1f;
        builder.setToAlpha(toAlpha);
        Long duration = 1L;
        builder.setDuration(duration);
        Interpolator linearInterpolator = new LinearInterpolator();
        builder.setInterpolator(linearInterpolator);
        Long startOffset = 3000L;
        builder.setStartOffset(startOffset);
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                closeButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                closeButton.setEnabled(true);
            }
        });
        Animation animation = builder.build();
        closeButton.startAnimation(animation);
    }

    /**
     * 播放广告视频，获取奖励
     */
    public final void claimReward() {
        AdVideoPlayer.playAdVideo(getOwnerActivity(), "sp030", new ResponseListener() {

            @Override
            public void onSuccessResponse(Object response) {
                // 播放完视频之后，调用激励接口获取奖励
                BoxApi.getVideoReward(getOwnerActivity(), new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        if (data == null) {
                            return;
                        }
                        // The response is cast unchecked to a list of RewardVo. A null response or
                        // an empty list returns without dismissing, so the dialog stays open.
                        List<RewardVo> rewards = ((AppResponseDto<List<RewardVo>>) data).data;
                        if (!CollectionUtils.isEmpty(rewards)) {
                            RewardVo reward = rewards.get(0);
                            // 展示奖励
                            RewardDialogHelper.showReward(getOwnerActivity(), reward);
                            // Dismisses only after the reward dialog has been asked to show.
                            dismiss();
                        }
                    }

                    // Errors from this reward request and from the video player are both ignored
                    // and leave the dialog open.
                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == cn.mirelin.boxfun.R.id.iv_close) {
            this.dismiss();
        } else if (viewId == R.id.tv_cancel) {
            // The dialog is dismissed before the exit call, which receives the owner activity.
            dismiss();
            AppUtils.exitApp(getOwnerActivity());
        } else if (viewId == R.id.tv_confirm) {
            claimReward();
        }
    }
}
