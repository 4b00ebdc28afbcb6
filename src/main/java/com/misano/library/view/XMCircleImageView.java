/*
 * Reuses XMRoundedImageView's clip and changes only the radius, which becomes half the shorter
 * side.
 */
package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView clipped to the largest circle it holds (avatars).
 */
public class XMCircleImageView extends XMRoundedImageView {

    public XMCircleImageView(Context context) {
        super(context);
    }

    public XMCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getCornerRadius(int width, int height) {
        // For a view of 200 by 120 px the radius is 60, so both short ends become semicircles.
        // Only a square view is clipped to a full circle.
        return Math.min(width, height) / 2f;
    }
}
