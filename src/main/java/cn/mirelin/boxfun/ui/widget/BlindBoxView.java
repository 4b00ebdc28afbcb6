/*
 * Shared behaviour for the three blind-box views, which differ only in layout. The open or closed
 * look is the selected state of the box and border images. The picture is loaded into the middle
 * image or cleared, depending on whether the box is shown open or showing a chosen picture.
 */
package cn.mirelin.boxfun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;

import app.common.ImageLoadUtils;

public abstract class BlindBoxView extends BaseAppView {
    public ImageView boxView;
    public ImageView imageView;
    public ImageView borderView;

    public BlindBoxView(@NonNull Context context) {
        super(context);
    }

    public BlindBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlindBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        // Called from the BaseAppView constructor, so the inflated layout must provide all three
        // ids, or later calls fail on null.
        boxView = findViewById(R.id.iv_box);
        imageView = findViewById(R.id.iv_image);
        borderView = findViewById(R.id.iv_border);
    }

    /**
     * 盒子保持关闭状态，显示边框并展示选中的图片
     */
    public void showSelectedImage(String pictureUrl) {
        // The order matters: setOpenStatus(false) also deselects the border, so the border must be
        // selected after it, or the highlight would be lost.
        setOpenStatus(false);
        borderView.setSelected(true);
        setImageUrl(pictureUrl);
    }

    public void resetImage() {
        setOpenStatus(false);
        ImageLoadUtils.clearImage(getContext(), imageView);
    }

    /**
     * Open boxes show the picture. Closed ones have their image cleared, so a recycled view shows
     * no old picture.
     */
    public void setBoxInfo(String pictureUrl, boolean isOpen) {
        setOpenStatus(isOpen);
        if (isOpen) {
            setImageUrl(pictureUrl);
        } else {
            ImageLoadUtils.clearImage(getContext(), imageView);
        }
    }

    public void setImageUrl(String pictureUrl) {
        if (imageView == null) {
            return;
        }
        // The scale type is forced to CENTER_CROP before every load, whatever the layout set.
        if (imageView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoadUtils.loadImageDefault(getContext(), pictureUrl, imageView);
    }

    /**
     * Box and border always take the same selected state here. Only showSelectedImage() selects
     * the border while the box stays closed.
     */
    public void setOpenStatus(boolean isOpen) {
        boxView.setSelected(isOpen);
        borderView.setSelected(isOpen);
    }

}
