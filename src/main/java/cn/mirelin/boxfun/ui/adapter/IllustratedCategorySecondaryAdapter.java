/*
 * Lists second-level categories with exactly one selected, using the base adapter's SelectManager
 * in SINGLE_MUST_ONE mode. Each bind reads the row's selected state from that manager. It uses
 * that state to show or hide the background and the select marker, mark the name as selected and
 * switch its typeface between bold and normal.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.IllustrateListVo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.ui.UiUtils;

public class IllustratedCategorySecondaryAdapter extends BaseRecyclerAdapter<IllustrateListVo> {

    public IllustratedCategorySecondaryAdapter() {
        super();
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<IllustrateListVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new IllustratedCategorySecondaryViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<IllustrateListVo> holder, IllustrateListVo data, int position) {

    }

    public static final class IllustratedCategorySecondaryViewHolder extends BaseRecyclerViewHolder<IllustrateListVo> {

        public View bgView;
        public View selectView;
        public TextView nameView;

        public IllustratedCategorySecondaryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_illustrated_category_secondary);
        }

        @Override
        public void onFindViews() {
            bgView = findViewById(R.id.view_bg);
            selectView = findViewById(R.id.view_select);
            nameView = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindData(IllustrateListVo data, int position) {
            // Selection lives by position in the adapter's SelectManager, so the data item carries
            // no selected flag.
            boolean selected = getAdapter().getSelectManager().isSelected(position);

            UiUtils.setVisibleOrInvisible(bgView, selected);
            UiUtils.setVisibleOrInvisible(selectView, selected);
            // Every bind sets every view's state again, so a recycled holder keeps nothing of its
            // earlier row's look.
            nameView.setText(data.getName());
            nameView.setSelected(selected);
            nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

}
