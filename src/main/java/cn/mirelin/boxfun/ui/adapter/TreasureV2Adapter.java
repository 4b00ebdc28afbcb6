/*
 * Shows treasure activities as item_treasure cards, with onBindItemViewHolder adding nothing and
 * TreasureViewHolder.onBindData filling each card from one TreasureV2Vo. It loads the picture
 * through ImageLoadUtils with a mipmap resource passed alongside, and sets the name and a
 * start~end range built by formatTime. It then adds a prize line and picks a background by status.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.TreasureV2Vo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMAutoHeightImageView;

import app.text.DateUtils;
import app.common.ImageLoadUtils;

public class TreasureV2Adapter extends BaseRecyclerAdapter<TreasureV2Vo> {

    @Override
    public BaseRecyclerViewHolder<TreasureV2Vo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TreasureViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<TreasureV2Vo> holder, TreasureV2Vo data, int position) {

    }

    public static final class TreasureViewHolder extends BaseRecyclerViewHolder<TreasureV2Vo> {

        public XMAutoHeightImageView bgImage;
        public ImageView activityPic;
        public TextView activityName;
        public TextView activityTime;
        public TextView prizeName;

        public TreasureViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_treasure);
        }

        @Override
        public void onFindViews() {
            bgImage = (XMAutoHeightImageView) findViewById(R.id.iv_bg);
            activityPic = (ImageView) findViewById(R.id.iv_activity_pic);
            activityName = (TextView) findViewById(R.id.tv_activity_name);
            activityTime = (TextView) findViewById(R.id.tv_activity_time);
            prizeName = (TextView) findViewById(R.id.tv_prize_name);
        }

        /**
         * Parses the text with the pattern yyyy-MM-dd HH:mm:ss and writes it back as MM-dd
         * HH:mm:ss, so the year is dropped while month, day and time down to seconds remain.
         */
        public final String formatTime(String timeStr) {
            return DateUtils.formatDate(DateUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm:ss");
        }

        @Override
        public void onBindData(TreasureV2Vo data, int position) {
            ImageLoadUtils.loadImageWithResource(activityPic.getContext(), data.getPicture(),
                    activityPic, R.mipmap.morentoux);
            activityName.setText(data.getName());
            // Both ends go through formatTime and are joined by a tilde with no spaces around it.
            activityTime.setText(String.format("%s~%s", formatTime(data.getStartTimeStr()), formatTime(data.getEndTimeStr())));
            prizeName.setText(String.format("本期奖品：%s", data.getRewardName()));

            // Only statuses 1, 2 and 3 set a background; any other value leaves bgImage as it was,
            // which on a reused holder is the image from the card bound before it.
            if (data.getStatus() == 1) {
                bgImage.setImageResource(R.mipmap.duobao_bj_kuan_jxz);
            } else if (data.getStatus() == 2) {
                bgImage.setImageResource(R.mipmap.duobao_bj_kuan_yjs_2);
            } else if (data.getStatus() == 3) {
                bgImage.setImageResource(R.mipmap.duobao_bj_kaijiang);
            }


        }
    }
}
