/*
 * Builds a ScaleAnimation, then applies the shared base settings. It picks one of three
 * constructors according to which pivot settings are present.
 */
package f.n.a.anim.builder;

import android.view.animation.ScaleAnimation;

public class ScaleAnimationBuilder extends AnimationBuilder<ScaleAnimation> {


    /**
     * The type is set for both axes, but the pivot values must still be set. For example,
     * create(Animation.RELATIVE_TO_SELF) with both values at 0.5f scales around the view's centre.
     */
    public static ScaleAnimationBuilder create(int pivotType) {
        ScaleAnimationBuilder builder = new ScaleAnimationBuilder();
        builder.setPivotType(pivotType);
        return builder;
    }

    /**
     * The scale factors default to 0f, so an unset axis collapses to nothing.
     */
    public float fromX;
    public float toX;
    public float fromY;
    public float toY;
    public Integer pivotXType;
    public Float pivotXValue;
    public Integer pivotYType;
    public Float pivotYValue;

    @Override
    public ScaleAnimation build() {
        ScaleAnimation anim;
        if (pivotXType != null && pivotYType != null && pivotXValue != null && pivotYValue != null) {
            anim = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        } else if (pivotXValue != null && pivotYValue != null) {
            anim = new ScaleAnimation(fromX, toX, fromY, toY, pivotXValue, pivotYValue);
        } else {
            anim = new ScaleAnimation(fromX, toX, fromY, toY);
        }
        applyTo(anim);
        return anim;
    }

    public void setPivotType(int pivotType) {
        pivotXType = pivotType;
        pivotYType = pivotType;
    }

    public ScaleAnimationBuilder setFromX(float fromX) {
        this.fromX = fromX;
        return this;
    }

    public ScaleAnimationBuilder setFromY(float fromY) {
        this.fromY = fromY;
        return this;
    }

    public ScaleAnimationBuilder setPivotXValue(Float pivotXValue) {
        this.pivotXValue = pivotXValue;
        return this;
    }

    public ScaleAnimationBuilder setPivotYValue(Float pivotYValue) {
        this.pivotYValue = pivotYValue;
        return this;
    }

    public ScaleAnimationBuilder setToX(float toX) {
        this.toX = toX;
        return this;
    }

    public ScaleAnimationBuilder setToY(float toY) {
        this.toY = toY;
        return this;
    }
}
