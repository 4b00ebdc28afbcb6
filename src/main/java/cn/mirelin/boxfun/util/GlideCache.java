/*
 * Configures Glide as a GlideModule so its disk cache lives in the directory given by
 * StoragePaths, with a fixed size cap. registerComponents adds nothing, so only the cache location
 * and size change.
 */
package cn.mirelin.boxfun.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import app.util2.StoragePaths;

public class GlideCache implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String glideCachePath = StoragePaths.getGlideCachePath();
        // The cap is 500L * 1000 * 1000 = 500,000,000 bytes; the L suffix keeps the product in
        // long arithmetic.
        builder.setDiskCache(new DiskLruCacheFactory(glideCachePath, 500L * 1000 * 1000));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
