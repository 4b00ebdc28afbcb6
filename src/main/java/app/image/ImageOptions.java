package app.image;

import android.graphics.Bitmap;

import cn.lanlelin.quicklibrary.R;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import app.util2.ScreenUtil;
import app.util2.StoragePaths;

import f.i.a.b.b_2;
import f.i.a.b.c_2;
import f.i.a.b.d_2;

import app.core.AppContext;

/**
 * ImageOptions
 * Description: 图片显示参数
 */

public class ImageOptions {
    public b_2 defaultOptions;
    public c_2 imageLoader;
    /**
     * 屏幕宽，高
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile ImageOptions instance;

    public static ImageOptions getInstance() {
        if (instance == null) {
            synchronized (ImageOptions.class) {
                if (instance == null) {
                    instance = new ImageOptions();
                }
            }
        }
        return instance;
    }

    public ImageOptions() {
        defaultOptions = buildDefaultOptions();
        buildEmptyOptions();
        buildPlainOptions();
        buildMorentouOptions();
        buildGrayOptions();
        buildWushipingOptions();

        imageLoader = c_2.a();

        // One eighth of the maximum heap, e.g. a 256 MB heap gives 32 MB (33554432 bytes).
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8L);

        d_2.b_2 builder = new d_2.b_2(AppContext.getContext());
        builder.v();
        builder.y(new f.i.a.a.a.c.c_2());
        builder.w(new f.i.a.a.a.b.b_2(StoragePaths.getUniversalImageCacheDir()));

        // LIFO runs the most recently queued load first.
        builder.C(QueueProcessingType.LIFO);
        builder.u(defaultOptions);
        builder.F();
        builder.B(cacheSize);
        builder.v();
        builder.A(new f.i.a.a.b.c.c_2());
        builder.D(5);
        builder.E(3);

        d_2 configuration = builder.t();
        // The configuration goes to the same c_2.a() object held in imageLoader.
        c_2.a().b(configuration);

        //屏幕宽，高
        screenWidth = ScreenUtil.getScreenWidth(AppContext.getContext());
        screenHeight = ScreenUtil.getScreenHeight(AppContext.getContext());
    }

    public c_2 getImageLoader() {
        return this.imageLoader;
    }

    /**
     * RGB_565 uses 2 bytes per pixel with no alpha, e.g. 1080x1920 takes about 4 MB instead of 8
     * MB with ARGB_8888.
     */
    public final b_2 buildDefaultOptions() {
        b_2.b_3 builder = new b_2.b_3();
        builder.D(R.mipmap.ic_gray).B(R.mipmap.image_empty)
                .C(R.mipmap.image_failure).v(true)
                .w(true).x(true)
                .z(ImageScaleType.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565).y(0)
                .A(true);
        return builder.u();
    }

    public final b_2 buildEmptyOptions() {
        b_2.b_3 builder = new b_2.b_3();
        builder.B(R.mipmap.image_empty)
                .C(R.mipmap.image_failure).v(false)
                .w(true).x(true)
                .z(ImageScaleType.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565).y(0)
                .A(true);
        return builder.u();
    }

    public final b_2 buildPlainOptions() {
        b_2.b_3 builder = new b_2.b_3();
        builder.D(R.mipmap.morentoux).B(R.mipmap.image_empty)
                .C(R.mipmap.image_failure).v(false)
                .w(false).x(true)
                .z(ImageScaleType.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565).y(0)
                .A(true);
        return builder.u();
    }

    public final b_2 buildMorentouOptions() {
        b_2.b_3 builder = new b_2.b_3();
        builder.D(R.mipmap.morentoux).B(R.mipmap.morentoux)
                .C(R.mipmap.morentoux).v(true)
                .w(true).x(true)
                .z(ImageScaleType.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565).y(0)
                .A(true);
        return builder.u();
    }


    public final b_2 buildGrayOptions() {
        b_2.b_3 builder = new b_2.b_3();
        builder.D(R.mipmap.ic_gray).B(R.mipmap.image_empty)
                .C(R.mipmap.image_failure).v(true)
                .w(true).x(true)
                .z(ImageScaleType.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565).y(0)
                .z(ImageScaleType.EXACTLY)
                .A(true);
        return builder.u();
    }

    public final b_2 buildWushipingOptions() {
        b_2.b_3 builder = new b_2.b_3();
        builder.D(R.mipmap.ic_gray).B(R.mipmap.wushiping)
                .C(R.mipmap.wushiping).v(true)
                .w(true).x(true)
                .z(ImageScaleType.IN_SAMPLE_INT)
                .t(Bitmap.Config.RGB_565).y(0)
                .A(true);
        return builder.u();
    }

}
