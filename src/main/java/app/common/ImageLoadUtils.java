/*
 * Glide helpers that load a URL into an ImageView or clear one. Each skips the request when
 * AppUtils reports the given context destroyed. The load helpers differ only in their options: the
 * launcher icon placeholder, a caller-chosen placeholder, an avatar placeholder with center crop,
 * or no options.
 */
package app.common;

import android.content.Context;
import android.widget.ImageView;

import cn.mirelin.boxfun.R;
import app.util2.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtils {

    /**
     * desc：描述：清空图片
     *
     * @param context context
     * @param view    imageView
     */
    public static void clearImage(Context context, ImageView view) {
        // Any exception from the check or from Glide is caught and printed, so clearing does not
        // throw to the caller.
        try {
            if (context != null && view != null && !AppUtils.isDestroyed(context)) {
                Glide.with(context).clear(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholder(Context _context, String uri, ImageView imageView) {
        RequestOptions options = new RequestOptions();

        options.placeholder(R.mipmap.ic_launcher);

        if (!AppUtils.isDestroyed(_context)) {
            // The request is bound to the view; _context is used only for the destroyed check.
            Glide.with(imageView)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        }
    }

    public static void loadImageWithResource(Context _context, String uri, ImageView imageView, int resID) {
        // -1 means no placeholder; any other value is used as the placeholder resource id.
        if (resID == -1) {
            if (!AppUtils.isDestroyed(_context)) {
                Glide.with(imageView).load(uri).into(imageView);
            }
        } else {
            RequestOptions options = new RequestOptions();

            options.placeholder(resID);

            if (!AppUtils.isDestroyed(_context)) {
                Glide.with(imageView).load(uri).apply(options).into(imageView);
            }
        }
    }

    public static void loadAvatar(Context _context, String uri, ImageView imageView) {
        // Center crop scales the image to fill the view and trims the overflow.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.morentouxiang).centerCrop();

        if (!AppUtils.isDestroyed(_context)) {
            Glide.with(imageView).load(uri).apply(options).into(imageView);
        }
    }

    public static void loadImageDefault(Context _context, String uri, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (!AppUtils.isDestroyed(_context)) {
            Glide.with(imageView).load(uri).apply(options).into(imageView);
        }
    }
}
