package app.common;

import android.content.Context;
import android.widget.ImageView;

import cn.mirelin.boxfun.R;
import app.util2.AppUtils;
import f.b.a.c_2;
import f.b.a.p.e_2;

public class ImageLoadUtils {

    /**
     * desc：描述：清空图片
     *
     * @param context context
     * @param view    imageView
     */
    public static void clearImage(Context context, ImageView view) {
        try {
            // Clearing is skipped for a null context or view, or a destroyed context. Any
            // exception is only printed.
            if (context != null && view != null && !AppUtils.isDestroyed(context)) {
                c_2.s(context).d(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholder(Context _context, String uri, ImageView imageView) {
        e_2 options = new e_2();

        cn.mirelin.boxfun.R(R.mipmap.ic_launcher);

        // Each loader skips the request when the context is destroyed.
        if (!AppUtils.isDestroyed(_context)) {
            c_2.t(imageView)
                    .i(uri)
                    .a(options)
                    .q0(imageView);
        }
    }

    public static void loadImageWithResource(Context _context, String uri, ImageView imageView, int resID) {
        // A resID of -1 means the image loads with no options at all.
        if (resID == -1) {
            if (!AppUtils.isDestroyed(_context)) {
                c_2.t(imageView).i(uri).q0(imageView);
            }
        } else {
            e_2 options = new e_2();

            cn.mirelin.boxfun.R(resID);

            if (!AppUtils.isDestroyed(_context)) {
                c_2.t(imageView).i(uri).a(options).q0(imageView);
            }
        }
    }

    public static void loadAvatar(Context _context, String uri, ImageView imageView) {
        // Avatars show the morentouxiang resource as their placeholder.
        e_2 options = new e_2().R(R.mipmap.morentouxiang).c();

        if (!AppUtils.isDestroyed(_context)) {
            c_2.t(imageView).i(uri).a(options).q0(imageView);
        }
    }

    public static void loadImageDefault(Context _context, String uri, ImageView imageView) {
        e_2 options = new e_2();
        if (!AppUtils.isDestroyed(_context)) {
            c_2.t(imageView).i(uri).a(options).q0(imageView);
        }
    }
}
