package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An outlined TextView that can also shrink its text to fit its width (see XMAutoSizeTextView).
 */
public class XMAutoSizeStrokeTextView extends XMStrokeTextView {

    public boolean autoSizeEnabled;

    public XMAutoSizeStrokeTextView(Context context) {
        super(context);
    }

    public XMAutoSizeStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMAutoSizeStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns whether the text shrinks to fit.
     */
    public boolean b() {
        return autoSizeEnabled;
    }

    /**
     * Sets whether the text shrinks to fit.
     */
    public void setAutoSizeEnabled(boolean enabled) {
        autoSizeEnabled = enabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (autoSizeEnabled && XMAutoSizeTextView.shrinkToFit(this)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
