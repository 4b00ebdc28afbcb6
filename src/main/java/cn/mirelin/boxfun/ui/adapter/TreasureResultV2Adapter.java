/*
 * Binds a list of strings to item_winner_list rows for a treasure draw's winners.
 * onBindItemViewHolder is left empty, so each row's content is set in ResultViewHolder.onBindData.
 * That method shows the same default avatar on every row and formats the string into the
 * treasure_detail_result resource.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;

import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMAutoSizeTextView;
import com.misano.library.view.XMCircleImageView;

import app.core.AppContext;

/**
 * 夺宝活动中奖者适配器
 */
public class TreasureResultV2Adapter extends BaseRecyclerAdapter<String> {

    @Override
    public BaseRecyclerViewHolder<String> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<String> holder, String data, int position) {}

    /**
     * 中奖者信息显示类
     */
    public static final class ResultViewHolder extends BaseRecyclerViewHolder<String> {

        public XMCircleImageView headImage;
        public XMAutoSizeTextView numberText;

        public ResultViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_winner_list);
        }

        @Override
        public void onFindViews() {
            headImage = (XMCircleImageView) findViewById(R.id.iv_user_head);
            numberText = (XMAutoSizeTextView) findViewById(R.id.tv_winner_number);
        }

        @Override
        public void onBindData(String item, int position) {
            // The avatar is never taken from the item; only the string reaches the row, as the
            // format argument of treasure_detail_result.
            headImage.setImageResource(R.mipmap.morentouxiang);
            numberText.setText(AppContext.getFormattedString(R.string.treasure_detail_result, item));
        }
    }
}
