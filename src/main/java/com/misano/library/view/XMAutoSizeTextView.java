package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text size until the text fits its width on one line. The size is
 * not grown back: set it again before a shorter text.
 */
public class XMAutoSizeTextView extends AppCompatTextView {

    /**
     * The smallest size, in sp, that the text is shrunk to.
     */
    public static final float MIN_TEXT_SIZE_SP = 6;

    public XMAutoSizeTextView(Context context) {
        super(context);
    }

    public XMAutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMAutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shrinkToFit(this)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Shrinks view's text size so that its text fits the measured width on one line; returns
     * whether the size changed.
     */
    public static boolean shrinkToFit(TextView view) {
        int available = view.getMeasuredWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        CharSequence text = view.getText();
        if (available <= 0 || text == null || text.length() == 0) {
            return false;
        }
        float textWidth = view.getPaint().measureText(text, 0, text.length());
        if (textWidth <= available) {
            return false;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics());
        float size = Math.max(minSize, view.getTextSize() * available / textWidth);
        if (size >= view.getTextSize()) {
            return false;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return true;
    }
}
