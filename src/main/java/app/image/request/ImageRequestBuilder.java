/*
 * Glide request builder subclass whose overridden chain methods only narrow the return type. Each
 * override delegates to the matching RequestBuilder method and casts the result. The cast holds
 * because Glide returns either this builder or a clone of it, and cloning keeps the runtime class.
 * ImageRequestManager.as creates instances, so chains that start from that manager stay typed as
 * ImageRequestBuilder throughout.
 */
package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;

/**
 * Request builder whose chained calls return this type instead of the base builder type.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


  /**
   * All arguments go straight to Glide; callers normally get instances from ImageRequestManager
   * instead of building them directly.
   */
  public ImageRequestBuilder(
      @NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Glide center-crop transformation, narrowed so that further chained calls keep this type.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> centerCrop() {
    return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
  }

  /**
   * Object cloning keeps the runtime class, so this cast is guaranteed to hold.
   */
  @CheckResult
  @Override
  public ImageRequestBuilder<TranscodeType> clone() {
    return (ImageRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * Selects the resource class to decode into.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  /**
   * Chooses which data Glide writes to its disk cache.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * Sets how the source image is scaled down during decoding.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
    // Returns the super result, which may be a clone when auto-clone is enabled.
    return (ImageRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * String overload kept separate so that load("...") does not resolve to the base builder's
   * return type.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
    return (ImageRequestBuilder<TranscodeType>) super.load(string);
  }

  /**
   * The optional transforms skip resource types they cannot handle instead of failing.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
    return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (ImageRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  /**
   * Target size in pixels, used in place of the view's measured size.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    return (ImageRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  /**
   * Takes a drawable resource id that is shown while the load is running.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int placeholder) {
    return (ImageRequestBuilder<TranscodeType>) super.placeholder(placeholder);
  }

  /**
   * Affects only the order in which queued loads start.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
  }

  /**
   * Generic option setter; the value type must match the option's type parameter.
   */
  @CheckResult
  @NonNull
  @Override
  public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
  }

  /**
   * The key is added to the cache key, so changing it forces a fresh load.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
    return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
  }

  /**
   * The annotation limits the multiplier to 0.0–1.0 of the target size.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Passing true bypasses Glide's memory cache for this load.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
    return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(isCacheable);
  }

  /**
   * Applies a bitmap transformation.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  /**
   * Switches source fetching to Glide's unlimited thread pool.
   */
  @CheckResult
  @Override
  @NonNull
  public ImageRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean value) {
    return (ImageRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(value);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
    // The listener may be null.
    return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  /**
   * Merges another options set into this builder; returns this builder type so chaining continues.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    return (ImageRequestBuilder<TranscodeType>) super.apply(o);
  }

}
