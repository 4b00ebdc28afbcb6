/*
 * Banner adapter that shows each resource-site entry as one image. onCreateHolder inflates the
 * banner image layout into a holder. onBindView forwards each item to the holder, which loads the
 * entry's picture into the holder's root view.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.ResourceSiteListVo;

import com.youth.banner.adapter.BannerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.common.ImageLoadUtils;

/**
 * Banner适配器
 *
 */
public class ResourceSiteBannerAdapter extends BannerAdapter<ResourceSiteListVo, ResourceSiteBannerAdapter.ViewHolder> {

    public ResourceSiteBannerAdapter() {
        // No data list is handed to the banner base class at construction.
        super(null);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_banner_image);
    }

    @Override
    public void onBindView(ViewHolder holder, ResourceSiteListVo data, int position, int size) {
        holder.onBindData(data, position);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<ResourceSiteListVo> {

        public Context context;

        public ViewHolder(ViewGroup viewGroup, int viewType) {
            super(viewGroup, viewType);
            context = viewGroup.getContext();
        }

        /**
         * There are no child views to look up because the inflated root itself is the image.
         */
        @Override
        public void onFindViews() {
        }

        @Override
        public void onBindData(ResourceSiteListVo data, int position) {
            // The root view is cast to ImageView, so the banner layout's root must be an ImageView
            // or binding throws ClassCastException.
            ImageLoadUtils.loadImageDefault(context, data.getPic(), (ImageView) itemView);
        }
    }
}
