/*
 * Replaces the default link click of LinkMovementMethod. A press on a URLSpan selects it, and a
 * release on one opens the activity named by URL_ACTIVITY_CLASS_NAME in the given context's
 * package, passing the span's URL as the "weburl" extra.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class UrlLinkMovementMethod extends LinkMovementMethod {
    public Context context;
    public static String URL_ACTIVITY_CLASS_NAME = "com.ui.activity.UIWebViewActivity";

    public UrlLinkMovementMethod(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates; for example, a touch at x 50 with
            // left padding 10 and scrollX 0 maps to x 40 in the text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            // Both press and release are consumed when they hit a link. A touch off any link
            // clears the selection and falls through to the default handling, and so do moves and
            // other actions.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent();
                    intent.setClassName(context, URL_ACTIVITY_CLASS_NAME);
                    intent.putExtra("weburl", link[0].getURL());
                    context.startActivity(intent);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
