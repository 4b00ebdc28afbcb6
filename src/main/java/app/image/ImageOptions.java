/*
 * Holds the app's single configured Universal Image Loader. The first getInstance call builds the
 * default display options, configures the shared ImageLoader with memory and disk caches and a
 * thread pool, initializes it, and records the screen size. Callers then use getImageLoader with
 * defaultOptions or with one of the build...Options factories. These factories differ only in
 * placeholder images, caching flags and scale type. Because all setup happens in the constructor,
 * AppContext.getContext() must be ready before the first getInstance call.
 */
package app.image;

import android.graphics.Bitmap;

import cn.lanlelin.quicklibrary.R;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import app.util2.ScreenUtil;
import app.util2.StoragePaths;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.core.AppContext;

/**
 * ImageOptions
 * Description: 图片显示参数
 */

public class ImageOptions {
    public DisplayImageOptions defaultOptions;
    public ImageLoader imageLoader;
    /**
     * 屏幕宽，高
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * volatile is what lets the double-checked locking in getInstance publish only a fully
     * constructed instance to other threads.
     */
    public static volatile ImageOptions instance;

    /**
     * Lazily creates the singleton. The synchronized re-check stops two threads that both pass the
     * first null test from each building and initializing the loader.
     */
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

        imageLoader = ImageLoader.getInstance();

        // The memory cache gets an eighth of the VM heap limit; e.g. a maxMemory of 256 MB gives
        // 33,554,432 bytes, which is 32 MB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8L);

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(AppContext.getContext());
        // Keeps only one decoded size of each image URI in the memory cache.
        builder.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 of the image URI, and UnlimitedDiskCache never
        // evicts entries to stay under a size limit.
        builder.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        builder.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(StoragePaths.getUniversalImageCacheDir()));

        // LIFO makes the most recently requested image load first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.defaultDisplayImageOptions(defaultOptions);
        builder.writeDebugLogs();
        builder.memoryCacheSize(cacheSize);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
        // Five loader threads run at priority 3, below Thread.NORM_PRIORITY (5), so decoding
        // competes less with the UI thread.
        builder.threadPoolSize(5);
        builder.threadPriority(3);

        ImageLoaderConfiguration configuration = builder.build();
        // The configuration goes to the same ImageLoader.getInstance() object held in imageLoader.
        ImageLoader.getInstance().init(configuration);

        //屏幕宽，高
        screenWidth = ScreenUtil.getScreenWidth(AppContext.getContext());
        screenHeight = ScreenUtil.getScreenHeight(AppContext.getContext());
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    /**
     * The default set shows a gray placeholder while loading and separate images for an empty URI
     * and for a failure. It caches in memory and on disk and subsamples by an integer factor of
     * the view size. RGB_565 halves pixel memory compared with ARGB_8888, and each view is cleared
     * before loading so a reused view does not briefly show its old image.
     */
    public final DisplayImageOptions buildDefaultOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.mipmap.ic_gray).showImageForEmptyUri(R.mipmap.image_empty)
                .showImageOnFail(R.mipmap.image_failure).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
                .resetViewBeforeLoading(true);
        return builder.build();
    }

    /**
     * Uses the same fallbacks as the default set but has no loading placeholder and no memory
     * cache, so each display decodes again from the disk cache or the network.
     */
    public final DisplayImageOptions buildEmptyOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.mipmap.image_empty)
                .showImageOnFail(R.mipmap.image_failure).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
                .resetViewBeforeLoading(true);
        return builder.build();
    }

    /**
     * Uses neither the memory cache nor the disk cache, so every display fetches from the source
     * URI again.
     */
    public final DisplayImageOptions buildPlainOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.mipmap.morentoux).showImageForEmptyUri(R.mipmap.image_empty)
                .showImageOnFail(R.mipmap.image_failure).cacheInMemory(false)
                .cacheOnDisk(false).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
                .resetViewBeforeLoading(true);
        return builder.build();
    }

    /**
     * Shows the same morentoux drawable while loading, for an empty URI and on failure, with both
     * caches on.
     */
    public final DisplayImageOptions buildMorentouOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.mipmap.morentoux).showImageForEmptyUri(R.mipmap.morentoux)
                .showImageOnFail(R.mipmap.morentoux).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
                .resetViewBeforeLoading(true);
        return builder.build();
    }


    /**
     * The second imageScaleType call overrides the first, so this set scales exactly to the target
     * view size; otherwise it matches the default set.
     */
    public final DisplayImageOptions buildGrayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.mipmap.ic_gray).showImageForEmptyUri(R.mipmap.image_empty)
                .showImageOnFail(R.mipmap.image_failure).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true);
        return builder.build();
    }

    /**
     * Matches the default set except that an empty URI or a failure shows the wushiping drawable.
     */
    public final DisplayImageOptions buildWushipingOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.mipmap.ic_gray).showImageForEmptyUri(R.mipmap.wushiping)
                .showImageOnFail(R.mipmap.wushiping).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
                .resetViewBeforeLoading(true);
        return builder.build();
    }

}
