/*
 * Gives onAnimationRepeat an empty body, so subclasses need only implement the start and end
 * callbacks.
 */
package f.n.a.anim.listener;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
