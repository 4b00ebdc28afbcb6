/*
 * Custom view showing one sign-in day: background, day label, reward text, reward image and a
 * signed mark. Construction lets BaseAppView run first, then reads the styleIndex attribute and
 * applies one of three size and background presets. applyStyle uses fields assigned in bindViews,
 * so it relies on bindViews having run inside the super constructor. setSignInConfig fills the
 * views from a SignListVo and asks SignInConfigManager whether the entry is today's and whether
 * today is signed, restyling the day label from that.
 */
package cn.lanlelin.sign_in.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.UiUtils;
import app.signin2.SignInConfigManager;
import app.common.ImageLoadUtils;
import cn.lanlelin.sign_in.model.SignListVo;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.widget.BaseAppView;

/**
 * <p>描述：视图</p>
 */
public class SignInView extends BaseAppView implements View.OnClickListener {

    /**
     * 样式：0，普通，1，第三天，2，第七天
     */
    public int styleIndex;

    /**
     * 签到奖励描述
     */
    public TextView integralText;
    /**
     * 签到内容主要图片
     */
    public ImageView contentImage;
    /**
     * 签到内容皮肤图片
     */
    public ImageView skinImage;
    /**
     * 已签到标记
     */
    public TextView markText;
    /**
     * 签到天数
     */
    public TextView dayText;
    /**
     * 背景图片
     */
    public ImageView backgroundImage;
    /**
     * 天数标签默认背景与文字颜色
     */
    private Drawable dayDefaultBackground;
    private ColorStateList dayDefaultTextColors;

    public SignInView(@NonNull Context context) {
        this(context, null);
    }

    public SignInView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sign_in;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        integralText = findViewById(R.id.tv_signin_integral);
        contentImage = findViewById(R.id.iv_signin_content);
        skinImage = findViewById(R.id.iv_signin_content_skin);
        markText = findViewById(R.id.tv_signin_mark);
        dayText = findViewById(R.id.tv_signin_day);
        // The label's original background and colors are saved so setSignInConfig can restore them
        // after painting the today highlight.
        dayDefaultBackground = dayText.getBackground();
        dayDefaultTextColors = dayText.getTextColors();
        backgroundImage = findViewById(R.id.iv_signin_bg);
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignInView);
        // Index 0 is the first SignInView styleable attribute; when it is absent the style
        // defaults to 0.
        styleIndex = typedArray.getInteger(0, 0);
        typedArray.recycle();
        applyStyle();
    }

    public final void applyStyle() {
        switch (styleIndex) {
            // Any value other than 1 or 2 falls through to the normal style.
            default:
            case 0:
                backgroundImage.setImageResource(R.drawable.selector_sign_in_normal);
                markText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                break;
            case 1:
                backgroundImage.setImageResource(R.drawable.selector_sign_in_third);
                markText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
            case 2:
                backgroundImage.setImageResource(R.drawable.selector_sign_in_seventh);
                markText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
        }
    }

    /**
     * 设置签到数据
     */
    public void setSignInConfig(SignListVo signInConfig) {
        // Day 3, for example, yields 第3天.
        dayText.setText("第" + signInConfig.getSignDay() + "天");
        integralText.setText(signInConfig.getRewardDesc());

        // skinImage is removed from layout when unused, while contentImage only turns invisible
        // and keeps its space.
        UiUtils.setVisibleOrGone(skinImage, signInConfig.isSkinReward());
        UiUtils.setVisibleOrInvisible(contentImage, !signInConfig.isSkinReward());

        if (signInConfig.isSkinReward()) {
            ImageLoadUtils.loadImageDefault(getContext(), signInConfig.getRewardImage(), skinImage);
        } else if (!TextUtils.isEmpty(signInConfig.getRewardImage())) {
            ImageLoadUtils.loadImageDefault(getContext(), signInConfig.getRewardImage(), contentImage);
        } else {
            // A non-skin reward with no image URL falls back to the bundled mine_icon_jinbi
            // mipmap.
            contentImage.setImageResource(R.mipmap.mine_icon_jinbi);
        }

        // Whether the entry is today's comes from the manager, independent of the entry's own
        // isReceive flag.
        boolean isToday = SignInConfigManager.getInstance().isSameSignDay(signInConfig);
        boolean hasSignIn = SignInConfigManager.getInstance().hasSignedToday();
        UiUtils.setVisibleOrGone(markText,  isToday && hasSignIn);// 只有今天已签到才可见

        // Only today's unsigned day gets a solid highlight with white text. Every other case
        // restores the saved defaults, so a later call for another entry does not keep the
        // highlight.
        if (isToday && !hasSignIn) {
            dayText.setBackgroundColor(getResources().getColor(R.color.today_sign_in));
            dayText.setTextColor(getResources().getColor(R.color.white));
        } else {
            dayText.setBackground(dayDefaultBackground);
            dayText.setTextColor(dayDefaultTextColors);
        }

        // The selector's selected state follows the entry's own received flag, unlike the mark
        // above, which follows the manager's today state.
        backgroundImage.setSelected(signInConfig.hasSignIn());
    }
}
