package app.image.request;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import f.b.a.l.d_2;
import f.b.a.l.h_2;
import f.b.a.p.a_2;
import f.b.a.p.e_2;

/**
 * Request options whose chained calls return this type instead of the base options type.
 */
public final class ImageRequestOptions extends e_2 implements Cloneable {

  /**
   * Each override only narrows the return type. The cast succeeds only if the super call returns
   * an ImageRequestOptions; otherwise a ClassCastException reaches the caller.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions a0(@NonNull h_2<Bitmap> transformation) {
    return (ImageRequestOptions) super.a0(transformation);
  }

  @CheckResult
  @Override
  @NonNull
  public ImageRequestOptions e0(boolean value) {
    return (ImageRequestOptions) super.e0(value);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions a(@NonNull a_2<?> o) {
    // The argument may be any options type; only the returned object is cast.
    return (ImageRequestOptions) super.a(o);
  }

  @NonNull
  @Override
  public ImageRequestOptions b() {
    return (ImageRequestOptions) super.b();
  }


  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions c() {
    return (ImageRequestOptions) super.c();
  }

  @CheckResult
  @Override
  public ImageRequestOptions clone() {
    // The clone must keep the ImageRequestOptions runtime class for this cast to hold.
    return (ImageRequestOptions) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions e(@NonNull Class<?> resourceClass) {
    return (ImageRequestOptions) super.e(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions f(@NonNull f.b.a.l.j.h_2 diskCacheStrategy) {
    return (ImageRequestOptions) super.f(diskCacheStrategy);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions g(@NonNull DownsampleStrategy strategy) {
    return (ImageRequestOptions) super.g(strategy);
  }

  /**
   * Returns this rather than casting the super result, so the narrowed type holds whatever the
   * super call returns.
   */
  @NonNull
  @Override
  public ImageRequestOptions K() {
    super.K();
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions L() {
    return (ImageRequestOptions) super.L();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions M() {
    return (ImageRequestOptions) super.M();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions N() {
    return (ImageRequestOptions) super.N();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions Q(int overrideWidth, int overrideHeight) {
    return (ImageRequestOptions) super.Q(overrideWidth, overrideHeight);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions R(@DrawableRes int placeholder) {
    return (ImageRequestOptions) super.R(placeholder);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions S(@NonNull Priority priority) {
    return (ImageRequestOptions) super.S(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> ImageRequestOptions W(@NonNull d_2<Y> option, @NonNull Y value) {
    return (ImageRequestOptions) super.W(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions X(@NonNull f.b.a.l.c_2 signature) {
    return (ImageRequestOptions) super.X(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions Y(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The annotation limits sizeMultiplier to 0.0 through 1.0.
    return (ImageRequestOptions) super.Y(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestOptions Z(boolean isCacheable) {
    return (ImageRequestOptions) super.Z(isCacheable);
  }
}
