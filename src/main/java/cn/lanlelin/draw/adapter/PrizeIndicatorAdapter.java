/*
 * Draws a row of indicator views whose selected state mirrors the adapter's SelectManager. The
 * constructor fixes the selection mode, and each holder reads that manager for its own position
 * when bound.
 */
package cn.lanlelin.draw.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.draw.model.PrizeIndicatorModel;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class PrizeIndicatorAdapter
        extends BaseRecyclerAdapter<PrizeIndicatorModel> {

    public PrizeIndicatorAdapter() {
        // Set in the constructor so the mode applies before any item is bound or selected.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<PrizeIndicatorModel> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PrizeIndicatorViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<PrizeIndicatorModel> holder,
                                 PrizeIndicatorModel prizeIndicatorModel,
                                 int position) {

    }

    public static final class PrizeIndicatorViewHolder extends BaseRecyclerViewHolder<PrizeIndicatorModel> {

        public View indicatorView;

        public PrizeIndicatorViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_prize_indicator);
        }

        @Override
        public void onFindViews() {
            indicatorView = findViewById(R.id.view_indicator);
        }

        @Override
        public void onBindData(PrizeIndicatorModel model, int i) {
            // State comes from the select manager, not the model, so a position must be bound
            // again before its indicator shows a selection change. For example, selecting position
            // 2 shows only once position 2 is rebound.
            indicatorView.setSelected(getAdapter().getSelectManager().isSelected(i));
        }
    }
}
