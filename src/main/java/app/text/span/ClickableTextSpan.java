/*
 * Clickable text span that forwards taps to an optional listener and draws the link in the
 * orange_main color with no underline, adding a gray background while marked as pressed.
 */
package app.text.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.lanlelin.quicklibrary.R;

public class ClickableTextSpan extends ClickableSpan {

    public ClickListener listener;
    /**
     * Read only in updateDrawState, so a change shows only after the text is redrawn.
     */
    public boolean pressed = false;
    public Context context;

    public ClickableTextSpan(Context context, ClickListener clickListener) {
        this.context = context;
        this.listener = clickListener;
    }

    public void setPressed(boolean isSelected) {
        this.pressed = isSelected;
    }

    public interface ClickListener {
        void onClick(View widget);
    }

    @Override
    public void onClick(View widget) {
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The background switches between gray and transparent, while the text color and the lack
        // of underline stay the same.
        if(pressed)
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);
        else
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        ds.setColor(context.getResources().getColor(R.color.orange_main));
        ds.setUnderlineText(false);
    }

}
