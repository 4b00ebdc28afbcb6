/*
 * One selectable reward cell: a background, a picture and a name. A tap on any part reports the
 * whole cell through ItemCallback, and setSelected() carries the state to the background and name.
 * The picture load is cleared when the view leaves the window.
 */
package cn.mirelin.boxfun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;

import app.ui.UiUtils;
import app.common.ImageLoadUtils;

public class ClockInItemView extends BaseAppView {

    public ImageView backgroundView;
    public ImageView imageView;
    public TextView nameView;

    public interface ItemCallback {
        void onItemClick(ClockInItemView view);
    }
    public ItemCallback callback;

    public ClockInItemView(@NonNull Context context) {
        super(context);
    }

    public ClockInItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockInItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_clock_in_item;
    }

    @Override
    public void bindViews() {
        backgroundView = findViewById(R.id.iv_item_bg);
        imageView = findViewById(R.id.iv_image);
        nameView = findViewById(R.id.tv_name);

        // Listeners go on each child and on the view itself, so a tap anywhere in the cell reaches
        // onClick. The children do not take the tap first and hide it.
        backgroundView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap reports this cell rather than the child that was touched. With no callback
        // set, taps are ignored.
        if (callback != null) {
            callback.onItemClick(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels or clears the picture load before detaching, so a detached cell does not keep
        // receiving an image.
        ImageLoadUtils.clearImage(getContext(), imageView);
        super.onDetachedFromWindow();
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * The name goes through UiUtils.setTextOrInvisible, and the picture loads the same way as in
     * setImageUrl().
     */
    public void setRewardInfo(String name, String pictureUrl) {
        UiUtils.setTextOrInvisible(nameView, name);
        ImageLoadUtils.loadImageDefault(getContext(), pictureUrl, imageView);
    }

    public void setImageUrl(String pictureUrl) {
        ImageLoadUtils.loadImageDefault(getContext(), pictureUrl, imageView);
    }

    /**
     * Both child views must be bound before this runs. bindViews() sets them during construction.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        backgroundView.setSelected(selected);
        nameView.setSelected(selected);
    }
}
