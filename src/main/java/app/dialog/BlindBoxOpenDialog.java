/*
 * Plays the blind-box opening as a chain of view animations, each started from the end listener of
 * the one before. The chain begins when animView reports onStart. First, showCard scales the card
 * background horizontally from full to zero after 500 ms. Next, playEnterAnimation grows the card
 * layout horizontally from zero to full. Then moveCardToCorner shrinks the layout to a tenth while
 * moving it onto illustrateIcon's center. 300 ms after that, the dialog clears the card image,
 * posts a guide event chosen by GuideState.guideType and dismisses itself. Back presses and
 * outside touches are disabled, so the sequence cannot be cut short.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.common.EventDispatcher;
import app.common.ImageLoadUtils;
import app.common.SimpleEventListener;
import app.core.AppContext;
import app.guide.GuideState;
import app.ui.UiUtils;
import f.n.a.anim.builder.ScaleAnimationBuilder;
import f.n.a.anim.builder.TranslateAnimationBuilder;
import f.n.a.anim.listener.AnimationListenerAdapter;

import com.opensource.svgaplayer.SVGAImageView;

import wendu.dsbridge.R;

/**
 * @description 开盲盒效果
 */
public class BlindBoxOpenDialog extends BaseDialog {
    public BlindBoxOpenDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public SVGAImageView animView;
    public ImageView cardBg, illustrateIcon, card;
    public View cardLayout;


    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_blind_box_open_anim;
    }

    @Override
    public void setupExtra() {

    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
        // Replaces the transparent background set by setTransparentWindow with the transparent_70
        // color resource; the full-size layout params stay.
        window.setBackgroundDrawableResource(cn.mirelin.boxfun.R.color.transparent_70);
    }

    @Override
    public void bindViews() {
        animView = (SVGAImageView) findViewById(cn.mirelin.boxfun.R.id.iv_anim);
        cardBg = (ImageView) findViewById(cn.mirelin.boxfun.R.id.iv_card_bg);
        illustrateIcon = (ImageView) findViewById(cn.mirelin.boxfun.R.id.iv_illustrate_icon);
        card = (ImageView) findViewById(cn.mirelin.boxfun.R.id.iv_card);
        cardLayout = findViewById(cn.mirelin.boxfun.R.id.layout_card);

        // Only the onStart event of the animation view is used, and it starts the card chain.
        animView.setCallback(new SimpleEventListener() {
            @Override
            public void onStart() {
                showCard();
            }
        });
    }

    /**
     * Loads imageUrl into the card view; the image is cleared again at the end of the sequence.
     */
    public void loadCardImage(String imageUrl) {
        ImageLoadUtils.loadImageDefault(context, imageUrl, card);
    }

    /**
     * 进入动画
     */
    public final void playEnterAnimation() {
        // Horizontal scale goes from 0 to 1 while vertical scale is held at 1, over 300 ms with a
        // linear interpolator, so the card layout opens sideways.
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(1);
        Float x, y;
        builder.setPivotXValue(x = 0.5f);
        builder.setPivotYValue(y = 0.5f);
        Float fromX = 0f;
        builder.setFromX(fromX);
        Float fromY = 1f;
        builder.setFromY(fromY);
        builder.setToY(fromY);
        Float toX = 1f;
        builder.setToX(toX);
        Long duration = 300L;
        builder.setDuration(duration);
        Interpolator linearInterpolator = new LinearInterpolator();
        builder.setInterpolator(linearInterpolator);
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layout is made visible only when the animation starts, so it is not seen
                // before its scale begins at zero.
                cardLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveCardToCorner();
            }
        });
        Animation animation = builder.build();
        cardLayout.startAnimation(animation);
    }

    public final void moveCardToCorner() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(1);
        Float x, y;
        builder.setPivotXValue(x = 0.5f);
        builder.setPivotYValue(y = 0.5f);
        Float fromX = 1f;
        builder.setFromX(fromX);
        Float toX = 0.1f;
        builder.setToX(toX);
        Float fromY = 1f;
        builder.setFromY(fromY);
        Float toY = 0.1f;
        builder.setToY(toY);
        Long duration = 300L;
        builder.setDuration(duration);
        Interpolator linearInterpolator = new LinearInterpolator();
        builder.setInterpolator(linearInterpolator);
        Animation animation = builder.build();

        // Distance from the card layout's center to illustrateIcon's center, measured in the same
        // units UiUtils returns for both views.
        float xOffset = UiUtils.getViewCenterX(illustrateIcon) - UiUtils.getViewCenterX(cardLayout);
        float yOffset = UiUtils.getViewCenterY(illustrateIcon) - UiUtils.getViewCenterY(cardLayout);

        float fromXR = 0f;
        // Translation is given as a fraction of the card layout's own size. For example, an offset
        // of 360 with a width of 600 gives 0.6, and an offset of -240 with a height of 800 gives
        // -0.3.
        float toXR = xOffset / UiUtils.getViewWidth(cardLayout);
        float fromYR = 0f;
        float toYR = yOffset / UiUtils.getViewHeight(cardLayout);
        TranslateAnimationBuilder builderT = TranslateAnimationBuilder.create(1);
        builderT.setFromXValue(fromXR);
        builderT.setToXValue(toXR);
        builderT.setFromYValue(fromYR);
        builderT.setToYValue(toYR);
        builderT.setDuration(duration);
        builderT.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateAnimation = builderT.build();

        // false keeps each child's own interpolator; the set's 500 ms start offset delays the
        // scale and the move together.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        set.addAnimation(translateAnimation);
        set.setStartOffset(500);

        set.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                findViewById(cn.mirelin.boxfun.R.id.iv_bg).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The card layout is hidden right away, and the cleanup runs 300 ms later on the
                // main thread.
                cardLayout.setVisibility(View.INVISIBLE);
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animView != null) {
                            animView.w(true);
                            animView.h();
                        }
                        // Clears the loaded card image. After that, only the two guide types
                        // checked below post an event; any other value, including null, posts
                        // nothing.
                        ImageLoadUtils.clearImage(card.getContext(), card);
                        // 引导相关
                        if ("guide_start".equals(GuideState.guideType)) {
                            EventDispatcher.postGuideStartEvent();
                        } else if ("guide_draw".equals(GuideState.guideType)) {
                            EventDispatcher.postGuideDrawEvent();
                        }
                        // Dismissal is the last step, so dismiss listeners and callbacks run after
                        // any guide event is posted.
                        dismiss();
                    }
                }, 300);
            }
        });
        cardLayout.startAnimation(set);
    }

    /**
     * Scales the card background horizontally from 1 to 0 after a 500 ms start offset, then hides
     * it and starts playEnterAnimation.
     */
    public final void showCard() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(1);
        Float x, y;
        builder.setPivotXValue(x = 0.5f);
        builder.setPivotYValue(y = 0.5f);
        Float fromX = 1f;
        builder.setFromX(fromX);
        Float toX = 0f;
        builder.setToX(toX);
        Float fromY = 1f;
        builder.setFromY(fromY);
        builder.setToY(fromY);
        Long duration = 300L;
        builder.setDuration(duration);
        Interpolator linearInterpolator = new LinearInterpolator();
        builder.setInterpolator(linearInterpolator);
        Long startOffset = 500L;
        builder.setStartOffset(startOffset);
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                cardBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardBg.setVisibility(View.INVISIBLE);
                playEnterAnimation();
            }
        });
        Animation animation = builder.build();
        cardBg.startAnimation(animation);
    }
}
