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

import f.b.a.f_2;
import f.b.a.g_2;
import f.b.a.l.d_2;
import f.b.a.l.j.h_2;

/**
 * Request builder whose chained calls return this type instead of the base builder type.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public class ImageRequestBuilder<TranscodeType> extends f_2<TranscodeType> implements Cloneable {


  /**
   * Passes all four arguments to the super constructor unchanged.
   */
  public ImageRequestBuilder(
      @NonNull f.b.a.c_2 glide, @NonNull g_2 requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> c() {
    // Narrowing overrides: the cast succeeds only if the super call returns an
    // ImageRequestBuilder; otherwise a ClassCastException reaches the caller.
    return (ImageRequestBuilder<TranscodeType>) super.c();
  }

  @CheckResult
  @Override
  public ImageRequestBuilder<TranscodeType> clone() {
    // The clone must keep the ImageRequestBuilder runtime class for this cast to hold.
    return (ImageRequestBuilder<TranscodeType>) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> e(@NonNull Class<?> resourceClass) {
    return (ImageRequestBuilder<TranscodeType>) super.e(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> f(@NonNull h_2 diskCacheStrategy) {
    return (ImageRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> g(@NonNull DownsampleStrategy strategy) {
    return (ImageRequestBuilder<TranscodeType>) super.g(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> s0(@Nullable Object model) {
    // Returns this and drops the super result, so the chain stays on this builder even if the
    // super call returns another object.
    super.s0(model);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> t0(@Nullable String string) {
    // As in s0, the super result is ignored and this is returned.
    super.t0(string);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> L() {
    return (ImageRequestBuilder<TranscodeType>) super.L();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> M() {
    return (ImageRequestBuilder<TranscodeType>) super.M();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> N() {
    return (ImageRequestBuilder<TranscodeType>) super.N();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> Q(int overrideWidth, int overrideHeight) {
    return (ImageRequestBuilder<TranscodeType>) super.Q(overrideWidth, overrideHeight);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> R(@DrawableRes int placeholder) {
    return (ImageRequestBuilder<TranscodeType>) super.R(placeholder);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> S(@NonNull Priority priority) {
    return (ImageRequestBuilder<TranscodeType>) super.S(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> ImageRequestBuilder<TranscodeType> W(@NonNull d_2<Y> option, @NonNull Y value) {
    return (ImageRequestBuilder<TranscodeType>) super.W(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> X(@NonNull f.b.a.l.c_2 signature) {
    return (ImageRequestBuilder<TranscodeType>) super.X(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> Y(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The annotation limits sizeMultiplier to 0.0 through 1.0.
    return (ImageRequestBuilder<TranscodeType>) super.Y(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> Z(boolean isCacheable) {
    return (ImageRequestBuilder<TranscodeType>) super.Z(isCacheable);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> a0(@NonNull f.b.a.l.h_2<Bitmap> transformation) {
    return (ImageRequestBuilder<TranscodeType>) super.a0(transformation);
  }

  @CheckResult
  @Override
  @NonNull
  public ImageRequestBuilder<TranscodeType> e0(boolean value) {
    return (ImageRequestBuilder<TranscodeType>) super.e0(value);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> f0(@Nullable f.b.a.p.d_2<TranscodeType> requestListener) {
    // The listener may be null. Like s0 and t0, this returns this instead of the super result.
    super.f0(requestListener);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<TranscodeType> a(@NonNull f.b.a.p.a_2<?> o) {
    return (ImageRequestBuilder<TranscodeType>) super.a(o);
  }

}
