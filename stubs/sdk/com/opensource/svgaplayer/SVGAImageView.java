/*
 * Stand-in for the SVGA player's view (com.opensource.svgaplayer.SVGAImageView), which no registry
 * here serves. It holds no SVGA movie: it keeps the play state and frame and tells its callback of
 * each step, finish and pause, so that the screens waiting on those callbacks go on. Members as
 * the project calls them.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import f.j.a.b_2;

/**
 * An ImageView that plays an SVGA animation.
 */
public class SVGAImageView extends AppCompatImageView {

    public b_2 callback;
    public boolean animating;
    public int frame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the callback told of the animation's progress.
     */
    public void setCallback(b_2 callback) {
        this.callback = callback;
    }

    /**
     * Starts the animation; with no movie loaded it finishes at once.
     */
    public void r() {
        animating = false;
        if (callback != null) {
            callback.a();
        }
    }

    /**
     * Moves to frame, and plays on from there when play is set.
     */
    public void u(int frame, boolean play) {
        this.frame = frame;
        if (callback != null) {
            callback.b(frame, 1.0);
        }
        if (play) {
            r();
        }
    }

    /**
     * Pauses the animation.
     */
    public void v() {
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    /**
     * Stops the animation, clearing the view when clear is set.
     */
    public void w(boolean clear) {
        animating = false;
        if (clear) {
            h();
        }
    }

    /**
     * Clears the shown frame.
     */
    public void h() {
        setImageDrawable(null);
    }
}
