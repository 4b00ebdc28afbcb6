/*
 * Shows one line of text per round record, setting RoundListVo.getRoundData into the single text
 * view of item_blind_box_marquee. The adapter-level bind hook stays empty because the holder's
 * onBindData does the binding.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RoundListVo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class MarqueeAdapter extends BaseRecyclerAdapter<RoundListVo> {

    @Override
    public BaseRecyclerViewHolder<RoundListVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MarqueeViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<RoundListVo> holder, RoundListVo data, int position) {

    }

    public static final class MarqueeViewHolder extends BaseRecyclerViewHolder<RoundListVo> {

        public TextView textView;

        public MarqueeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_blind_box_marquee);
        }

        @Override
        public void onFindViews() {
            textView = findViewById(R.id.tv_text);
        }

        @Override
        public void onBindData(RoundListVo data, int position) {
            // Each bind replaces the text, so a recycled row never keeps an earlier round's line.
            textView.setText(data.getRoundData());
        }

    }
}
