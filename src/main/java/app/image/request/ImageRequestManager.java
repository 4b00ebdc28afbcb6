/*
 * Glide RequestManager subclass that gives out ImageRequestBuilder instances and stores its
 * default options as ImageRequestOptions.
 */
package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
  public ImageRequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Foreign option sets are copied into a new ImageRequestOptions through apply, and options that
   * are already ImageRequestOptions are stored as they are.
   */
  @Override
  public void setRequestOptions(@NonNull RequestOptions toSet) {
    // wrap foreign options so the stored options are always ImageRequestOptions
    if (toSet instanceof ImageRequestOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new ImageRequestOptions().apply(toSet));
    }
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> ImageRequestBuilder<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // The casts in asBitmap, asDrawable and load hold only when the super versions create their builders through this
    // method.
    return new ImageRequestBuilder<>(
        glide, this, resourceClass, context);
  }

  /**
   * Relies on Glide routing asBitmap through as(), which is overridden here to create
   * ImageRequestBuilder.
   */
  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<Bitmap> asBitmap() {
    return (ImageRequestBuilder<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<Drawable> asDrawable() {
    // Same reliance on as() as asBitmap, here for drawables.
    return (ImageRequestBuilder<Drawable>) super.asDrawable();
  }

  @CheckResult
  @NonNull
  @Override
  public ImageRequestBuilder<Drawable> load(@Nullable String string) {
    // The builder created by asDrawable gets the string model; the cast is on its return value.
    return (ImageRequestBuilder<Drawable>) super.load(string);
  }
}
