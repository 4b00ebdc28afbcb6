/*
 * Shows up to three feedback image slots, each given as a path string. A non-empty path shows its
 * decoded image with a close button. An empty one shows an add button instead. Taps on the close
 * button are sent, with the path and position, through the adapter's click helper.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.image.BitmapUtils;
import app.ui.UiUtils;

public class FeedbackImageAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Caps the base count at three. For example, five paths give three rows and two paths give
        // two, so entries past the third are never shown.
        return itemCount >= 3 ? 3 : itemCount;
    }

    @Override
    public BaseRecyclerViewHolder<String> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackImageViewHolder(parent, R.layout.item_feedback_image);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<String> holder, String data, int position) {

    }

    public static class FeedbackImageViewHolder extends BaseRecyclerViewHolder<String> {

        public ImageView imageView;
        public ImageView addView;
        public ImageView closeView;

        public FeedbackImageViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onFindViews() {
            imageView = findViewById(R.id.iv_image);
            addView = findViewById(R.id.iv_add);
            closeView = findViewById(R.id.iv_close);
        }

        @Override
        public void onBindData(String data, int position) {
            // A null or empty string marks the slot as the add placeholder.
            boolean canShowImage = !TextUtils.isEmpty(data);
            UiUtils.setVisibleOrInvisible(closeView, canShowImage);
            UiUtils.setVisibleOrInvisible(imageView, canShowImage);
            UiUtils.setVisibleOrInvisible(addView, !canShowImage);

            if (canShowImage) {
                Bitmap bitmap = BitmapUtils.decodeSampled(data);
                // When decoding returns null, the image view is left untouched.
                if (bitmap != null) imageView.setImageBitmap(bitmap);
            }

            // The listener is set again on every bind, so the data and position it captured always
            // match the row now shown.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取外部设置进来的item点击事件
                    getAdapter().getClickHelper().dispatchClick(v, data, position);
                }
            });
        }
    }
}
