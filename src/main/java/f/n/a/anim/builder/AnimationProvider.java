/*
 * Single-method contract for anything that can produce an animation of type T.
 */
package f.n.a.anim.builder;

import android.view.animation.Animation;

public interface AnimationProvider<T extends Animation> {
    T build();
}
