/*
 * Draws the text twice. First the whole layout is drawn as an outline in STROKE_COLOR, then
 * TextView's own draw fills the text on top, so the outline shows only around the glyph edges.
 */
package com.misano.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is drawn with a dark outline under its fill.
 */
public class XMStrokeTextView extends AppCompatTextView {

    /**
     * The outline colour.
     */
    public static final int STROKE_COLOR = 0xFF5A2D0C;

    public XMStrokeTextView(Context context) {
        super(context);
    }

    public XMStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The outline width scales with the text size. A stroke is centred on the glyph edge,
            // so 32 px text gets a 4 px stroke that reaches 2 px outside.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // Back to FILL, so the super.onDraw that follows fills the glyphs instead of outlining
            // them again.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
