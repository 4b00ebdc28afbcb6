/*
 * Lets the user pick one DebrisCollectionDto from a grid and confirm the choice with a next
 * button. Tapping an item marks it in the adapter's select manager, rebinds the list and
 * highlights the button. The button then hands the chosen item to SelectCallback, or shows a toast
 * when nothing has been chosen.
 */
package cn.lanlelin.collect.cards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.ui.adapter.CollectActivityAdapter;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.widget.BaseAppView;

import app.util2.ToastUtils;

import app.ui.base.adapter.callback.OnItemClickListener;

import java.util.List;

public class SelectActivityView extends BaseAppView {

    public interface SelectCallback {
        void onActivitySelected(DebrisCollectionDto dto);
    }

    public CollectActivityAdapter adapter;
    public TextView nextButton;

    public SelectCallback callback;

    public SelectActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setAdapter(getAdapter());
        // The cast requires the layout to give rv_content a GridLayoutManager.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every third item, at positions 2, 5, 8 and so on, fills a whole row, and the
                // others take one span each.
                return position % 3 == 2 ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_activity;
    }

    /**
     * Built lazily so that setActivityList and bindViews share one adapter, whichever of them runs
     * first.
     */
    private CollectActivityAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CollectActivityAdapter();
            adapter.getClickHelper().addClickListener(new OnItemClickListener<DebrisCollectionDto>() {

                @Override
                public void onItemClick(View view, DebrisCollectionDto dto, int position) {
                    // Rebinding every item after the select call lets each holder redraw its
                    // border and title from the new selection.
                    adapter.getSelectManager().select(dto, true);
                    adapter.notifyDataSetChanged();
                    nextButton.setSelected(true);
                }
            });
        }
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // When nothing is selected this is null, and a short toast is shown before
                // returning, so the callback is not reached.
                DebrisCollectionDto dto = (DebrisCollectionDto) adapter.getSelectManager().getSelected();
                if (dto == null) {
                    ToastUtils.showShortToast("请选择奖品");
                    return;
                }
                if (callback != null) {
                    callback.onActivitySelected(dto);
                }
                break;
        }
    }

    public void setActivityList(List<DebrisCollectionDto> list) {
        // Goes through getAdapter so the list can be set even before the adapter has been created.
        getAdapter().getDataSource().replaceItems(list);
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }
}
