/*
 * Stand-in for the SVGA player's view (com.opensource.svgaplayer.SVGAImageView), which no registry
 * here serves. It holds no SVGA movie: once on screen it plays a placeholder movie of FRAMES
 * frames at 15 frames a second, telling its callback of the start, each step, the finish and a
 * pause, so that the screens waiting on those callbacks go on. Members as the project calls them.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import f.j.a.b_2;

/**
 * An ImageView that plays an SVGA animation, starting when it is attached to a window.
 */
public class SVGAImageView extends AppCompatImageView {

    /** The length of the placeholder movie. */
    public static final int FRAMES = 24;

    public b_2 callback;
    public boolean animating;
    public int frame;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            if (frame + 1 < FRAMES) {
                step(frame + 1);
                postDelayed(this, 1000 / 15);
            } else {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }
    };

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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        r();
    }

    /**
     * Starts the animation from its first frame.
     */
    public void r() {
        removeCallbacks(nextFrame);
        animating = true;
        frame = 0;
        if (callback != null) {
            callback.onStart();
        }
        postDelayed(nextFrame, 1000 / 15);
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    private void step(int frame) {
        this.frame = frame;
        if (callback != null) {
            callback.onStep(frame, frame / (double) (FRAMES - 1));
        }
    }

    /**
     * Shows frame, and plays on from there when play is set; only played frames are told of.
     */
    public void u(int frame, boolean play) {
        removeCallbacks(nextFrame);
        this.frame = frame;
        animating = play;
        if (play) {
            postDelayed(nextFrame, 1000 / 15);
        }
    }

    /**
     * Pauses the animation.
     */
    public void v() {
        animating = false;
        removeCallbacks(nextFrame);
        if (callback != null) {
            callback.onPause();
        }
    }

    /**
     * Stops the animation, clearing the view when clear is set.
     */
    public void w(boolean clear) {
        animating = false;
        removeCallbacks(nextFrame);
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
