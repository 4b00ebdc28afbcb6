package app.text.span;

import android.graphics.Paint;

public class TextMeasurer {

    public static int measureWidth(Paint paint, String text) {
        int textLen = text.length();
        float[] widths = new float[textLen];
        paint.getTextWidths(text, widths);
        float result = 0;
        for (int i = 0; i < textLen; i++) {
            // Summed as float and rounded up once, so fractional widths are not lost.
            result += widths[i];
        }
        return (int) Math.ceil(result);
    }

}
