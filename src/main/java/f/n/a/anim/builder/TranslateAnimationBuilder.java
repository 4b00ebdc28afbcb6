/*
 * Builds a TranslateAnimation from start and end offsets on each axis, then applies the shared
 * base settings.
 */
package f.n.a.anim.builder;

import android.view.animation.TranslateAnimation;

public class TranslateAnimationBuilder extends AnimationBuilder<TranslateAnimation> {

    public static TranslateAnimationBuilder create(int type) {
        TranslateAnimationBuilder builder = new TranslateAnimationBuilder();
        builder.setType(type);
        return builder;
    }


    public Integer fromXType;
    public Integer fromYType;
    public Integer toXType;
    public Integer toYType;
    /**
     * Offsets default to 0f, so an unset axis does not move.
     */
    public float fromXValue;
    public float toXValue;
    public float fromYValue;
    public float toYValue;

    @Override
    public TranslateAnimation build() {
        TranslateAnimation anim;
        // All four types must be set, as create does, for the values to be read in those units;
        // otherwise the values are absolute pixel offsets. For example,
        // create(Animation.RELATIVE_TO_SELF) with toXValue 1f slides right by the view's own
        // width.
        if (fromXType != null && toXType != null && fromYType != null && toYType != null) {
            anim = new TranslateAnimation(fromXType, fromXValue,
                    toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        } else {
            anim = new TranslateAnimation(fromXValue, toXValue, fromYValue, toYValue);
        }
        applyTo(anim);
        return anim;
    }

    public void setType(int type) {
        fromXType = type;
        fromYType = type;
        toXType = type;
        toYType = type;
    }

    public TranslateAnimationBuilder setFromXValue(float fromXValue) {
        this.fromXValue = fromXValue;
        return this;
    }

    public TranslateAnimationBuilder setFromYValue(float fromYValue) {
        this.fromYValue = fromYValue;
        return this;
    }

    public TranslateAnimationBuilder setToXValue(float toXValue) {
        this.toXValue = toXValue;
        return this;
    }

    public TranslateAnimationBuilder setToYValue(float toYValue) {
        this.toYValue = toYValue;
        return this;
    }
}
