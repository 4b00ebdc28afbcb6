/*
 * Supplies slot-machine reel cells. Each SlotMachineViewHolder inflates item_slot_machine, keeps
 * its one ImageView and sets it to the icon that SlotIcons.numberIcon returns for the model's
 * number.
 */
package cn.lanlelin.draw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanlelin.draw.model.SlotMachineNumberModel;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.draw.state.SlotIcons;

public class SlotMachineAdapter extends BaseRecyclerAdapter<SlotMachineNumberModel> {

    @Override
    public BaseRecyclerViewHolder<SlotMachineNumberModel> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SlotMachineViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<SlotMachineNumberModel> holder,
                                 SlotMachineNumberModel slotMachineNumberModel, int position) {

    }

    public static final class SlotMachineViewHolder extends BaseRecyclerViewHolder<SlotMachineNumberModel> {

        public ImageView ivImage;

        public SlotMachineViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_slot_machine);
        }

        @Override
        public void onFindViews() {
            ivImage = (ImageView) findViewById(R.id.iv_image);
        }

        @Override
        public void onBindData(SlotMachineNumberModel model, int i) {
            // The mapping from number to drawable lives entirely in SlotIcons; this holder only
            // shows the returned resource id, so what appears for an unmapped number is up to that
            // method.
            int resId = SlotIcons.numberIcon(model.getNum());
            ivImage.setImageResource(resId);
        }
    }
}
