/*
 * Glide RequestOptions subclass whose overridden option methods only narrow the return type to
 * ImageRequestOptions. Each override delegates to RequestOptions and casts the result. The cast
 * holds because Glide returns this object or a clone, and cloning keeps the runtime class. The
 * class is final, so no further subclass can change what these methods return. ImageRequestManager
 * wraps any other options it is given into this type.
 */
package app.image.request;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type instead of the base options type.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Bitmap transformation, narrowed so the chain keeps this type.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (ImageRequestOptions) super.transform(transformation);
  }

  @CheckResult
  @Override
  @NonNull
  public ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean value) {
    // Switches source fetching to Glide's unlimited thread pool.
    return (ImageRequestOptions) super.useUnlimitedSourceGeneratorsPool(value);
  }

  /**
   * Copies the settings from another options set into this one; the manager uses this to convert
   * foreign options.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
    return (ImageRequestOptions) super.apply(o);
  }

  @NonNull
  @Override
  public ImageRequestOptions autoClone() {
    // After this call, changing locked options produces a modified clone instead of failing.
    return (ImageRequestOptions) super.autoClone();
  }


  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions centerCrop() {
    return (ImageRequestOptions) super.centerCrop();
  }

  /**
   * Object cloning keeps the runtime class, which is what makes this cast and the others in this
   * class valid.
   */
  @CheckResult
  @Override
  public ImageRequestOptions clone() {
    return (ImageRequestOptions) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (ImageRequestOptions) super.decode(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (ImageRequestOptions) super.downsample(strategy);
  }

  /**
   * Returns this directly instead of casting, because locking changes state in place and Glide's
   * lock returns the same instance.
   */
  @NonNull
  @Override
  public ImageRequestOptions lock() {
    super.lock();
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions optionalCenterCrop() {
    return (ImageRequestOptions) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions optionalCenterInside() {
    return (ImageRequestOptions) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions optionalCircleCrop() {
    return (ImageRequestOptions) super.optionalCircleCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions override(int overrideWidth, int overrideHeight) {
    // Target size in pixels, used in place of the measured view size.
    return (ImageRequestOptions) super.override(overrideWidth, overrideHeight);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions placeholder(@DrawableRes int placeholder) {
    // Takes a drawable resource id that is shown while loading.
    return (ImageRequestOptions) super.placeholder(placeholder);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions priority(@NonNull Priority priority) {
    return (ImageRequestOptions) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (ImageRequestOptions) super.set(option, value);
  }

  /**
   * The key is added to the cache key, so changing it forces a fresh load.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
    return (ImageRequestOptions) super.signature(signature);
  }

  /**
   * The annotation limits the multiplier to 0.0–1.0.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Passing true bypasses the memory cache.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions skipMemoryCache(boolean isCacheable) {
    return (ImageRequestOptions) super.skipMemoryCache(isCacheable);
  }
}
