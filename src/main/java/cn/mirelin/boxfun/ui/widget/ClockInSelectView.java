/*
 * Grid of ten reward cells with single selection, a refresh button and a receive button.
 * bindViews() collects the cells, makes this view their ItemCallback and hands them to a
 * SelectionManager in SINGLE mode. The manager's callback keeps each cell's selected look in sync.
 * setRewardList() binds one ClockInRewardVo to each shown cell by storing it in the view tag. The
 * receive button reads that tag from the selected cell and passes it to SelectCallback.
 */
package cn.mirelin.boxfun.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.ClockInRewardVo;

import com.misano.library.adapter.callback.SelectManager;

import f.n.a.adapter.data.SelectionManager;

import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockInSelectView extends BaseAppView implements ClockInItemView.ItemCallback {
    public List<ClockInItemView> itemViews;
    /**
     * Created lazily by getSelectManager(), because bindViews() already needs it while BaseAppView
     * is still constructing.
     */
    public SelectionManager<ClockInItemView> selectManager;

    public interface SelectCallback {
        void onRewardSelected(ClockInRewardVo reward);
        void onRefresh();
    }
    public SelectCallback selectCallback;

    public ClockInSelectView(@NonNull Context context) {
        super(context);
    }

    public ClockInSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockInSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_clock_in_select;
    }

    @Override
    public void bindViews() {
        // The order of these ids sets the index order used by setRewardList(): reward i goes to
        // clock_item_(i+1).
        int[] itemIds = new int[]{
                R.id.clock_item_1,
                R.id.clock_item_2,
                R.id.clock_item_3,
                R.id.clock_item_4,
                R.id.clock_item_5,

                R.id.clock_item_6,
                R.id.clock_item_7,
                R.id.clock_item_8,
                R.id.clock_item_9,
                R.id.clock_item_10,
        };
        ClockInItemView itemView;
        itemViews = new ArrayList<>(itemIds.length);
        for (int id : itemIds) {
            itemView = findViewById(id);
            itemView.setCallback(this);
            itemViews.add(itemView);
        }
        // Gives the manager the full set of cells it can select among.
        getSelectManager().updateItems(itemViews);

        findViewById(R.id.iv_refresh).setOnClickListener(this);
        findViewById(R.id.tv_receive).setOnClickListener(this);
    }

    /**
     * The switch compares against resource ids, which the lint check flags when they are not
     * constant.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                if (selectCallback != null) {
                    selectCallback.onRefresh();
                }
                break;
            case R.id.tv_receive:
                if (selectCallback != null) {
                    // With no cell selected, onRewardSelected receives null, so the callback has
                    // to handle that.
                    ClockInItemView itemView = getSelectManager().getSelected();
                    selectCallback.onRewardSelected(itemView == null ? null : (ClockInRewardVo) itemView.getTag());
                }
                break;
            case R.id.clock_item_1:
            case R.id.clock_item_2:
            case R.id.clock_item_3:
            case R.id.clock_item_4:
            case R.id.clock_item_5:
            case R.id.clock_item_6:
            case R.id.clock_item_7:
            case R.id.clock_item_8:
            case R.id.clock_item_9:
            case R.id.clock_item_10:
                getSelectManager().select((ClockInItemView) v, true);
                break;
            default:
                break;
        }
    }

    private SelectionManager<ClockInItemView> getSelectManager() {
        if (selectManager == null) {
            selectManager = new SelectionManager<>();
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE);
            // In SINGLE mode the manager reports each selection change through this callback, and
            // the cell's look follows isSelect.
            selectManager.setCallback(new SelectManager.a_2<ClockInItemView>() {
                @Override
                public void a(ClockInItemView item, boolean isSelect) {
                    item.setSelected(isSelect);
                }
            });
        }
        return selectManager;
    }

    @Override
    public void onItemClick(ClockInItemView view) {
        // Cell taps arrive here from ClockInItemView.onClick, since the cells are their own click
        // listeners.
        getSelectManager().select(view, true);
    }

    public void setRewardList(List<ClockInRewardVo> rewardList) {
        // All cells are hidden first, so cells without a reward stay invisible. An empty or null
        // list hides the whole grid and keeps the current selection.
        for (ClockInItemView itemView : itemViews) {
            itemView.setVisibility(INVISIBLE);
        }
        if (CollectionUtils.isEmpty(rewardList)) {
            return;
        }
        getSelectManager().clear();
        // Fills min(cells, 10, list size) cells. With 3 rewards, cells 0 to 2 are shown and
        // tagged, and cells 3 to 9 stay invisible. Rewards past the tenth are ignored.
        for (int i = 0; i < itemViews.size() && i < 10 &&
                i < rewardList.size(); i++) {
            ClockInItemView itemView = itemViews.get(i);
            ClockInRewardVo reward = rewardList.get(i);
            itemView.setRewardInfo(reward.getName(), reward.getPicture());
            // The reward stored in the tag is what the receive button later reads back from the
            // selected cell.
            itemView.setTag(reward);
            itemView.setVisibility(VISIBLE);
        }
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }
}
