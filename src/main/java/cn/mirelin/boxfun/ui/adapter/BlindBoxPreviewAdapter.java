/*
 * Shows one image for each possible reward, loading MayRewardListVo.getImage into the single
 * ImageView of item_blind_box_preview. The holder's onBindData does all the binding, so the
 * adapter-level bind hook stays empty.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.MayRewardListVo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.common.ImageLoadUtils;

public class BlindBoxPreviewAdapter extends BaseRecyclerAdapter<MayRewardListVo> {

    @Override
    public BaseRecyclerViewHolder<MayRewardListVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BlindBoxPreviewViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<MayRewardListVo> holder, MayRewardListVo data, int position) {

    }

    public static final class BlindBoxPreviewViewHolder extends BaseRecyclerViewHolder<MayRewardListVo> {

        /**
         * Looked up once in onFindViews, then reused by every later bind of this holder.
         */
        public ImageView imageView;

        public BlindBoxPreviewViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_blind_box_preview);
        }

        @Override
        public void onFindViews() {
            imageView = findViewById(R.id.iv_image);
        }

        @Override
        public void onBindData(MayRewardListVo data, int position) {
            // Takes the context from the image view itself, so the holder keeps no context of its
            // own.
            ImageLoadUtils.loadImageDefault(imageView.getContext(), data.getImage(), imageView);
        }
    }
}
