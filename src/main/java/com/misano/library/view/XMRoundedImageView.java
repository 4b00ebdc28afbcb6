/*
 * Clips the image to a rounded rectangle the size of the whole view, rebuilt on every draw. The
 * radius comes from getCornerRadius, which subclasses override using the width and height of that
 * draw.
 */
package com.misano.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to a rectangle with rounded corners.
 */
public class XMRoundedImageView extends AppCompatImageView {

    /**
     * The corner radius, in dp.
     */
    public static final float CORNER_RADIUS_DP = 8;

    /**
     * Reused by each onDraw, so drawing allocates no new path or rectangle.
     */
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public XMRoundedImageView(Context context) {
        super(context);
    }

    public XMRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the corner radius in pixels for a view of that size.
     */
    public float getCornerRadius(int width, int height) {
        // The radius is the same at any size: 8 dp at density 3 gives 24 px.
        return CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getCornerRadius(getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip, so it does not stay on the canvas for whatever draws
        // after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
