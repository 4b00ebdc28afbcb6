/*
 * Builds an AlphaAnimation from a start and an end opacity, then applies whichever shared timing
 * and fill settings were set on the base builder.
 */
package f.n.a.anim.builder;

import android.view.animation.AlphaAnimation;

public class AlphaAnimationBuilder extends AnimationBuilder<AlphaAnimation>{

    public static AlphaAnimationBuilder create() {
        return new AlphaAnimationBuilder();
    }

    /**
     * Both alphas default to 0f, so an unset builder fades from fully transparent to fully
     * transparent.
     */
    public float fromAlpha;
    public float toAlpha;

    @Override
    public AlphaAnimation build() {
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
        applyTo(anim);
        return anim;
    }

    public AlphaAnimationBuilder setFromAlpha(float fromAlpha) {
        this.fromAlpha = fromAlpha;
        return this;
    }

    public AlphaAnimationBuilder setToAlpha(float toAlpha) {
        this.toAlpha = toAlpha;
        return this;
    }
}
