/*
 * Shows the view's image cropped to a regular hexagon inside a square. onMeasure makes the view
 * square and records its side in viewSize, from which both the crop matrix and the hexagon path
 * are computed. Each onDraw turns the current drawable into a bitmap and wraps it in a
 * BitmapShader scaled and centred to cover the square. It installs that shader on the static PAINT
 * and fills the hexagon path with it. Because super.onDraw is not called, this replaces the normal
 * ImageView rendering.
 */
package com.misano.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class XMHexagonImageView extends AppCompatImageView {

    /**
     * Bitmap config.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Matrix.
     */
    public static final Matrix SHADER_MATRIX = new Matrix();
    /**
     * Paint.
     */
    public static final Paint PAINT = new Paint();
    /**
     * Bitmap.
     */
    public Bitmap bitmap;
    /**
     * BitmapShader.
     */
    public BitmapShader shader;
    /**
     * Bitmap宽.
     */
    public int bitmapWidth;
    /**
     * Bitmap高.
     */
    public int bitmapHeight;
    /**
     * View宽高.
     */
    public int viewSize = 0;
    /**
     * 六边形Path.
     */
    public Path hexagonPath = null;


    public XMHexagonImageView(Context context) {
        super(context);
        init();
    }

    public XMHexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public XMHexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. A ColorDrawable becomes a single pixel that the
     * shader matrix scales over the view. Other drawables are rendered at their intrinsic size,
     * falling back to viewSize when it is not positive. Returns null for a null drawable or when
     * allocation runs out of memory, and onDraw then draws nothing.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : viewSize;
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : viewSize;
                bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Makes the view receive clicks and pressed state even before any listener is set.
     */
    public final void init() {
        setClickable(true);
    }

    public final void updateShader() {
        if (bitmap != null) {
            //Shader
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //Paint
            PAINT.setAntiAlias(true);
            //Width、Height
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();

            updateShaderMatrix();
            PAINT.setShader(shader);
        }
    }

    /**
     * Centre crop: the larger of the two ratios makes the bitmap cover the square, and the
     * overflow is split evenly on both sides. Example: a 200x100 bitmap in a 100 px view scales by
     * max(0.5, 1) = 1 and shifts by (100 - 200) / 2 = -50 in x and 0 in y. Needs shader to be set,
     * which updateShader does just before calling it.
     */
    public final void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;

        SHADER_MATRIX.set(null);
        //放大还是缩小
        if (bitmapWidth != bitmapHeight) {
            scale = Math.max((float) viewSize / bitmapWidth, (float) viewSize / bitmapHeight);
        } else {
            scale = (float) viewSize / (float) bitmapWidth;
        }
        SHADER_MATRIX.setScale(scale, scale);
        //平移
        dx = (viewSize - bitmapWidth * scale);
        dy = (viewSize - bitmapHeight * scale);
        SHADER_MATRIX.postTranslate(dx / 2f, dy / 2f);

        //设置缩放Matrix
        shader.setLocalMatrix(SHADER_MATRIX);
    }

    /**
     * Builds a pointy-topped regular hexagon whose top and bottom corners touch the square's
     * edges. The side corners sit at a quarter and three quarters of the height, inset by gap so
     * all edges are equal. With viewSize 200 the corners are (100,0), (186.6,50), (186.6,150),
     * (100,200), (13.4,150) and (13.4,50). The Path object is reused and reset on each call.
     */
    public Path getHexagonPath() {
        if (hexagonPath == null) {
            hexagonPath = new Path();
        }

        final float midWidth = viewSize / 2;
        final float midHeight = viewSize / 2;
        final float gap = (float) ((viewSize / 4F) * (2 - Math.sqrt(3)));
        final float y = midHeight / 2;
        final float left = gap;
        final float right = viewSize - gap;
        final float y2 = (viewSize * 3 / 4);

        hexagonPath.reset();
        hexagonPath.moveTo(midWidth, 0);
        hexagonPath.lineTo(right, y);
        hexagonPath.lineTo(right, y2);
        hexagonPath.lineTo(midWidth, viewSize);
        hexagonPath.lineTo(left, y2);
        hexagonPath.lineTo(left, y);
        hexagonPath.lineTo(midWidth, 0);
        return hexagonPath;
    }

    public int getViewWidth() {
        return viewSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // Skips drawing until layout has given the view a non-zero size.
        if (getWidth() * getHeight() == 0) {
            return;
        }

        // The bitmap and shader are rebuilt on every draw, so a changed drawable shows on the next
        // redraw.
        bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return;
        }

        updateShader();
        canvas.drawPath(getHexagonPath(), PAINT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // viewSize drives the path and crop matrix, so it must be set here before the first draw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //宽高始终相等
        viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(viewSize, viewSize);
    }

    /**
     * Each image setter invalidates so the hexagon is redrawn with the new image.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        invalidate();
    }
}
