/*
 * Lists the participation records of a treasure activity. Each row shows the participant's avatar,
 * nickname, time and how many times they joined. Binding follows the base adapter's pattern of tag
 * plus viewType, and bindData reads the record from the tag. Unlike the other RecyclerViewAdapter
 * subclasses here, it turns off both load-more and refresh.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.ui.viewholder.BaseRecyclerViewHolder;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountTreasureVo;

import app.common.ImageLoadUtils;

import java.util.List;

/**
 * 夺宝详情=>记录数据适配器
 */
public class TreasureRecordAdapter extends RecyclerViewAdapter {

    public TreasureRecordAdapter(List dataList) {
        super(dataList);
        // Both base-adapter flags are off, so this list has neither load-more nor refresh.
        this.loadMoreEnabled = false;
        this.refreshEnabled = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treasure_record, parent, false);
        return new RecordViewHolder(itemView);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewHolder hold = (BaseRecyclerViewHolder) holder;
        // Position goes into viewType and the record into tag before bindData reads them.
        hold.viewType = position;
        hold.tag = dataList.get(position);
        hold.bindData();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    public class RecordViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView headImage;
        public TextView nameText;
        public TextView numText;
        public TextView timeText;
        public AccountTreasureVo.AccountTreasureLogVoListDTO record;

        public RecordViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_record_name);
            numText = itemView.findViewById(R.id.tv_record_num);
            timeText = itemView.findViewById(R.id.tv_record_time);
            headImage = itemView.findViewById(R.id.iv_user_head);
        }

        @Override
        public void bindData() {
            record = (AccountTreasureVo.AccountTreasureLogVoListDTO) tag;
            nameText.setText(record.getNickName());
            timeText.setText(record.getTimeStr());
            // %d needs an integer join count; for example, 3 gives the Chinese text with "3" in
            // the middle. A non-integer value would throw IllegalFormatConversionException.
            numText.setText(String.format("本场参与%d次", record.getJoinNum()));
            // The avatar is loaded with a placeholder through the adapter's context.
            ImageLoadUtils.loadImageWithPlaceholder(TreasureRecordAdapter.this.context, record.getAvatar(), headImage);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
