/*
 * Collects optional settings shared by every animation type and copies them onto a finished
 * Animation. Subclasses construct their specific animation in build and then call applyTo. Each
 * setting is boxed, so null means the Animation keeps its own default. The base setters return
 * AnimationBuilder<T>, so in a chained call any subclass-specific setter must come before them.
 */
package f.n.a.anim.builder;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

public abstract class AnimationBuilder<T extends Animation> implements AnimationProvider<T>{

    public Long startOffset;
    public Boolean fillEnabled;
    public Boolean fillAfter;
    public Boolean fillBefore;

    /**
     * Only non-null settings are copied, so one builder can be applied to several animations.
     * fillEnabled is applied last, after fillAfter and fillBefore.
     */
    public void applyTo(Animation anim) {
        if (duration != null)
            anim.setDuration(duration);

        if (repeatCount != null)
            anim.setRepeatCount(repeatCount);

        if (repeatMode != null)
            anim.setRepeatMode(repeatMode);

        if (interpolator != null)
            anim.setInterpolator(interpolator);

        if (listener != null)
            anim.setAnimationListener(listener);

        if (startOffset != null)
            anim.setStartOffset(startOffset);

        if (fillAfter != null)
            anim.setFillAfter(fillAfter);

        if (fillBefore != null)
            anim.setFillBefore(fillBefore);

        if (fillEnabled != null)
            anim.setFillEnabled(fillEnabled);
    }

    public Long duration;

    /**
     * Passing null clears a previously set duration, leaving the Animation default in place.
     */
    public AnimationBuilder<T> setDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    public Integer repeatCount;
    public Integer repeatMode;

    /**
     * @param repeatCount 重复次数
     * @return this
     */
    public AnimationBuilder<T> setRepeatCount(Integer repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * 设置重复模式
     *
     * @param repeatMode {@link Animation#RESTART} 和 {@link Animation#REVERSE}
     * @return this
     */
    public AnimationBuilder<T> setRepeatMode(Integer repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    //@see #Animation#setStartOffset(long)
    public AnimationBuilder<T> setStartOffset(Long startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    public Interpolator interpolator;

    public AnimationBuilder<T> setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Animation.AnimationListener listener;

    public AnimationBuilder<T> setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
        return this;
    }
}
