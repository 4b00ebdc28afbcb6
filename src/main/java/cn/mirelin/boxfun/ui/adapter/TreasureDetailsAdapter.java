/*
 * Shows a treasure activity's lottery tickets and reports taps on unreceived ones to a listener.
 * Binding puts the ticket in the holder's tag and its position in viewType. bindData then chooses
 * the number or placeholder background from isReceive and isFree. onClick forwards the position
 * and ticket to OnTicketClickListener only when a listener is set and the ticket's isReceive is
 * not 1.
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

import java.util.List;

/**
 * 夺宝详情=>抽奖券数据适配器
 */
public class TreasureDetailsAdapter extends RecyclerViewAdapter {

    /**
     * Optional; while it is null, ticket taps do nothing.
     */
    public OnTicketClickListener listener;

    public TreasureDetailsAdapter(List dataList) {
        super(dataList);
        // Turns the base adapter's load-more flag on and its refresh flag off.
        this.loadMoreEnabled = true;
        this.refreshEnabled = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treasure_details, parent, false);
        return new TicketViewHolder(itemView);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewHolder hold = (BaseRecyclerViewHolder) holder;
        // The position stored in viewType is what onClick later hands to the listener.
        hold.viewType = position;
        hold.tag = dataList.get(position);
        hold.bindData();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    public void setListener(OnTicketClickListener listener) {
        this.listener = listener;
    }

    public class TicketViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView bgView;
        public TextView numText;
        public AccountTreasureVo.AccountTreasureDrawVosDTO ticket;

        public TicketViewHolder(View itemView) {
            super(itemView);

            numText = itemView.findViewById(R.id.tv_tickets_num);
            bgView = itemView.findViewById(R.id.iv_tickets_bg);
            bgView.setOnClickListener(this);
        }

        @Override
        public void bindData() {
            ticket = (AccountTreasureVo.AccountTreasureDrawVosDTO) tag;

            // When isReceive is 1, the draw number is shown. When it is 0, the number is blank and
            // the background depends on whether isFree is 1. Any other value leaves the recycled
            // views unchanged.
            if (ticket.getIsReceive() == 1){
                numText.setText(ticket.getDrawNo());
                bgView.setImageResource(R.mipmap.db_quan_shuzi);
            } else if (ticket.getIsReceive() == 0) {
                if (ticket.getIsFree() == 1){
                    // Cleared so a recycled holder does not keep a number from a received ticket.
                    numText.setText("");
                    bgView.setImageResource(R.mipmap.db_quan_mianguangao);
                } else {
                    numText.setText("");
                    bgView.setImageResource(R.mipmap.xq_quan_dailingqu);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Received tickets are ignored. Any other isReceive value is passed on, including
            // values bindData does not style.
            if (listener != null && ticket.getIsReceive() != 1){
                listener.onTicketClick(viewType, ticket);
            }
        }
    }

    /**
     * Called for taps on tickets whose isReceive is not 1; position is the adapter position stored
     * at bind time.
     */
    public interface OnTicketClickListener {
        void onTicketClick(int position, AccountTreasureVo.AccountTreasureDrawVosDTO ticket);
    }
}
