package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.b.a.g_2;
import f.b.a.m.h_2;
import f.b.a.m.l;
import f.b.a.p.e_2;

public class ImageRequestManager extends g_2 {
  /**
   * Forwards all arguments unchanged to the super constructor.
   */
  public ImageRequestManager(@NonNull f.b.a.c_2 glide, @NonNull h_2 lifecycle,
      @NonNull l treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public void n(@NonNull e_2 toSet) {
    // wrap foreign options so the stored options are always ImageRequestOptions
    if (toSet instanceof ImageRequestOptions) {
      super.n(toSet);
    } else {
      super.n(new ImageRequestOptions().a(toSet));
    }
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> ImageRequestBuilder<ResourceType> a(
      @NonNull Class<ResourceType> resourceClass) {
    // The casts in b, c and i hold only when the super versions create their builders through this
    // method.
    return new ImageRequestBuilder<>(
        q, this, resourceClass, r);
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<Bitmap> b() {
    return (ImageRequestBuilder<Bitmap>) super.b();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<Drawable> c() {
    return (ImageRequestBuilder<Drawable>) super.c();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<Drawable> i(@Nullable String string) {
    return (ImageRequestBuilder<Drawable>) super.i(string);
  }
}
