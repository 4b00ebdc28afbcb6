/*
 * Shows a list of DebrisCollectionDto items, each as an image with a title, and lets the adapter's
 * single-mode select manager mark one of them as chosen. Each holder reads the selection for its
 * position while binding and sets the selected state on the border and the title, so the highlight
 * only changes when the item is bound again. Taps on the image go to the adapter's click helper
 * along with the item and its position, and listeners registered there decide what a tap means.
 */
package cn.lanlelin.collect.cards.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.common.ImageLoadUtils;

public class CollectActivityAdapter extends BaseRecyclerAdapter<DebrisCollectionDto> {

    public CollectActivityAdapter() {
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE);
    }

    @Override
    public BaseRecyclerViewHolder<DebrisCollectionDto> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    public static class ItemViewHolder extends BaseRecyclerViewHolder<DebrisCollectionDto> {

        public ImageView borderView;
        public ImageView imageView;
        public TextView nameView;

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_collect_activity);
        }

        @Override
        public void onFindViews() {
            borderView = (ImageView) findViewById(R.id.iv_border);
            imageView = (ImageView) findViewById(R.id.iv_image);
            nameView = (TextView) findViewById(R.id.tv_name);

        }

        @Override
        public void onBindData(DebrisCollectionDto dto, int position) {
            ImageLoadUtils.loadImageDefault(imageView.getContext(), dto.getSmallImgUrl(), imageView);
            nameView.setText(dto.getTitle());

            // The selected flag is read on each bind, so after a selection change the adapter must
            // rebind for the border and title to update.
            boolean selected = getAdapter().getSelectManager().isSelected(position);
            borderView.setSelected(selected);
            nameView.setSelected(selected);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().getClickHelper().dispatchClick(v, dto, position);
                }
            });
        }
    }

    /**
     * Left empty because the fields are filled in ItemViewHolder.onBindData.
     */
    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<DebrisCollectionDto> holder, DebrisCollectionDto dto, int position) {


    }
}
