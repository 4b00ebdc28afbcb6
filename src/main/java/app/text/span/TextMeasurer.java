package app.text.span;

import android.graphics.Paint;

public class TextMeasurer {

    public static int measureWidth(Paint paint, String text) {
        int textLen = text.length();
        float[] widths = new float[textLen];
        paint.getTextWidths(text, widths);
        int result = 0;
        for (int i = 0; i < textLen; i++) {
            // Compound assignment truncates to int after every add, so widths 2.6 and 2.6 sum to
            // 4, not 5.
            result += widths[i];
        }
        return result;
    }

}
