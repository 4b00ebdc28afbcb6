/*
 * Lists illustrated-book categories with exactly one selected at a time, using the base adapter's
 * SelectManager in SINGLE_MUST_ONE mode. Each bind asks that manager whether its position is
 * selected. Only the selected row gets the background image, the selected state and a bold
 * typeface.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.IllustrateListVo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMAutoSizeTextView;

import app.ui.UiUtils;

public class IllustratedCategoryAdapter extends BaseRecyclerAdapter<IllustrateListVo> {

    public IllustratedCategoryAdapter() {
        super();
        // The select mode is set here, before any row is bound.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<IllustrateListVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new IllustratedCategoryViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<IllustrateListVo> holder, IllustrateListVo data, int position) {

    }

    public static final class IllustratedCategoryViewHolder extends BaseRecyclerViewHolder<IllustrateListVo> {

        public ImageView bgView;
        public XMAutoSizeTextView nameView;

        public IllustratedCategoryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_illustrated_category);
        }

        @Override
        public void onFindViews() {
            bgView = findViewById(R.id.iv_name_bg);
            nameView = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindData(IllustrateListVo data, int position) {
            // Selection is kept by position in the adapter's SelectManager, not in the data item.
            boolean selected = getAdapter().getSelectManager().isSelected(position);

            UiUtils.setVisibleOrInvisible(bgView, selected);
            // If the text left on this recycled view is longer than the new name, the size is set
            // to 14 before the name is written. For example, "Figures" replaced by "Toys" triggers
            // it, while the reverse does not.
            if (!TextUtils.isEmpty(nameView.getText()) && nameView.getText().length() > data.getName().length()) {
                nameView.setTextSize(14);
            }
            nameView.setText(data.getName());
            nameView.setSelected(selected);
            nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

}
