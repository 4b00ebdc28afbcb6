/*
 * Plays the box-opening animation and then dismisses itself. From frame 12 of the animation view,
 * playOpenAnimation fades in a white mask over 200 ms. 700 ms after the fade ends the dialog
 * dismisses, which is what the dismiss callback set by OpenBoxResultCallback waits for.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import app.common.SimpleEventListener;
import app.core.AppContext;
import cn.mirelin.boxfun.R;
import com.opensource.svgaplayer.SVGAImageView;
import f.n.a.anim.builder.AlphaAnimationBuilder;
import f.n.a.anim.listener.AnimationListenerAdapter;

public class HiddenBoxOpenAnimDialog extends BaseDialog {

    private View maskView;

    private SVGAImageView animView;

    public HiddenBoxOpenAnimDialog(@NonNull Activity context) {
        super(context, wendu.dsbridge.R.style.dialog_40);
        // Back presses and outside taps cannot cut the animation short, except in debug builds.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (AppContext.isDebug()) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    protected void configureWindow(@NonNull Window window) {
        setTransparentWindow(window);
        window.setBackgroundDrawableResource(R.color.transparent_70);
    }

    @Override
    protected void bindViews() {
        animView = findViewById(R.id.iv_anim);
        maskView = findViewById(R.id.view_white_mask);
        animView.setCallback(new SimpleEventListener() {
            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                // This runs on frame 12 and on any later step the view reports.
                if (frame >= 12) {
                    playOpenAnimation();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hidden_box_open_anim;
    }

    @Override
    protected void setupExtra() {

    }

    private void playOpenAnimation() {
        animView.v();
        animView.u(12, false);
        AlphaAnimationBuilder builder = AlphaAnimationBuilder.create();
        builder.setFromAlpha(0);
        builder.setToAlpha(1);
        builder.setDuration(200L);
        builder.setInterpolator(new AccelerateInterpolator());
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mask is made visible only when the fade starts, so it appears from alpha 0.
                maskView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.w(true);
                animView.h();
                // The fully shown mask stays for 700 ms before the dialog dismisses.
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 700);
            }
        });
        AlphaAnimation animation = (AlphaAnimation) builder.build();
        maskView.startAnimation(animation);
    }
}
