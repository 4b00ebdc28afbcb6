/*
 * A dialog with seven daily sign-in slots and a sign-in button. Pressing the button plays a
 * rewarded ad video, then calls the sign API and shows the first reward returned. BaseDialog hooks
 * build it in steps: createContentView inflates the layout into a ViewHolder, bindViews collects
 * the seven SignInViews and wires the clicks, and setupExtra fills the slots from the stored
 * SignVo. The steps must run in that order, since each one reads fields the one before it sets.
 */
package app.signin.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.sign_in.model.SignListVo;
import cn.lanlelin.sign_in.model.SignVo;
import cn.lanlelin.sign_in.view.SignInView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.RewardVo;

import com.misano.library.view.XMAutoHeightImageView;

import app.boxapi.BoxApi;
import app.common.AdVideoPlayer;
import app.common.EventDispatcher;
import app.common.RewardDialogHelper;
import app.dialog.BaseDialog;
import app.net.callback.ResponseListener;
import app.signin2.SignInConfigManager;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends BaseDialog {

    /**
     * Set in createContentView and null before then.
     */
    public ViewHolder holder;
    /**
     * Holds the seven slot views in day order. It is built in bindViews, and setupExtra indexes
     * into it by position.
     */
    public List<SignInView> signInViews;

    /**
     * An ad is shown only when adPositionCode is non-empty; SignInHelper passes "tp015".
     */
    public SignInDialog(@NonNull Activity context, String adPositionCode) {
        super(context, wendu.dsbridge.R.style.dialog_40);
        if (!TextUtils.isEmpty(adPositionCode)) {
            showAd(adPositionCode);
        }
    }

    @Override
    public void setupExtra() {
        // The button is changed only when today is already signed; otherwise it keeps the state it
        // has in the layout.
        if (SignInConfigManager.getInstance().hasSignedToday()) {
            holder.signInButton.setEnabled(false);
            holder.signInButton.setText("今日已签到");
            holder.signInButton.setTextColor(context.getResources()
                    .getColor(R.color.color_dialog_operation_cancel_text));
        }
        SignVo signVo = SignInConfigManager.getInstance().getConfig();
        // With no stored config, every slot keeps its layout state.
        if (signVo == null) return;
        List<SignListVo> signConfigList = signVo.getSignListVoList();
        // Capped at 7 because only seven slot views exist. A list of 10 fills slots 1 to 7 and
        // ignores the rest, while a list of 3 leaves slots 4 to 7 untouched.
        for (int i = 0; i < signConfigList.size() && i < 7; i++) {
            signInViews.get(i).setSignInConfig(signConfigList.get(i));
        }
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        signInViews = new ArrayList<>();
        signInViews.add(holder.signInView1);
        signInViews.add(holder.signInView2);
        signInViews.add(holder.signInView3);
        signInViews.add(holder.signInView4);
        signInViews.add(holder.signInView5);
        signInViews.add(holder.signInView6);
        signInViews.add(holder.signInView7);
        holder.closeButton.setOnClickListener(this);
        holder.signInButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("InflateParams")
    public View createContentView() {
        // The holder looks up every child once here. The null parent means the layout root is not
        // attached to any parent.
        holder = new ViewHolder(getLayoutInflater().inflate(R.layout.dialog_sign_in, null));
        return holder.rootView;
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the content view comes from createContentView instead.
        return 0;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        // The ids match the ones ViewHolder looks up: iv_cancel closes the dialog and tv_signin
        // starts the ad-then-sign sequence.
        switch (viewId) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_signin:
                // The sign request is sent only after the ad video reports success. An ad error
                // leaves the dialog open and nothing is signed.
                AdVideoPlayer.playAdVideo(getOwnerActivity(), "sp001", new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        BoxApi.sign(getOwnerActivity(), new ResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                // The sign-in event is posted before the null check, so it fires
                                // for every successful reply, even one with no body.
                                EventDispatcher.postSignInEvent();
                                if (response == null) return;

                                AppResponseDto<List<RewardVo>> responseDto = (AppResponseDto<List<RewardVo>>) response;

                                List<RewardVo> rewardVoList = responseDto.data;
                                // Only the first reward is shown. The dialog is dismissed only
                                // when the list holds at least one reward, so an empty or missing
                                // list leaves it open.
                                if (!CollectionUtils.isEmpty(rewardVoList)) {
                                    RewardVo rewardVo = rewardVoList.get(0);
                                    RewardDialogHelper.showReward(getOwnerActivity(), rewardVo);
                                    dismiss();
                                }
                            }

                            @Override
                            public void onErrorResponse(ResponseBean responseBean) {

                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Looks up every child by id when it is built; closeButton and signInButton are the views
     * whose ids onClick switches on.
     */
    public static class ViewHolder {
        public View rootView;

        public ImageView closeButton;
        public SignInView signInView1;
        public SignInView signInView2;
        public SignInView signInView3;
        public SignInView signInView4;
        public SignInView signInView5;
        public SignInView signInView6;
        public SignInView signInView7;
        public TextView signInButton;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            XMAutoHeightImageView backgroundView = rootView.findViewById(R.id.iv_bg);
            this.closeButton = rootView.findViewById(R.id.iv_cancel);
            this.signInView1 = rootView.findViewById(R.id.signInView_1);
            this.signInView2 = rootView.findViewById(R.id.signInView_2);
            this.signInView3 = rootView.findViewById(R.id.signInView_3);
            this.signInView4 = rootView.findViewById(R.id.signInView_4);
            this.signInView5 = rootView.findViewById(R.id.signInView_5);
            this.signInView6 = rootView.findViewById(R.id.signInView_6);
            this.signInView7 = rootView.findViewById(R.id.signInView_7);
            this.signInButton = rootView.findViewById(R.id.tv_signin);
        }
    }
}
