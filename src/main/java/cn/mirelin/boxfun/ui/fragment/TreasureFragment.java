/*
 * Shows a paged, pull-to-refresh list of treasures fetched through BoxApi, plus a rule dialog.
 * loadData and pull-to-refresh request page 1, scrolling to the end requests page + 1, and each
 * reply hands its items to updateList. A TreasureUIEvent from EventBus changes one item's status
 * in dataList and redraws the list. The EventBus registration made in initViews is undone in
 * onDestroy.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.TreasureUIEvent;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.data.model.TreasureVo;
import cn.mirelin.boxfun.ui.adapter.TreasureAdapter;
import cn.mirelin.boxfun.ui.fragment.base.UIRecyclerFragment;

import app.net.callback.ResponseListener;
import app.boxapi.BoxApi;
import app.common.GlobalInfoStore;
import app.dialog.RuleDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreasureFragment extends UIRecyclerFragment {

    public TreasureAdapter treasureAdapter;

    /**
     * Built once over the shared dataList; notifyDataChanged uses it the first time no adapter is
     * set.
     */
    public TreasureAdapter getTreasureAdapter() {
        if (treasureAdapter == null) {
            treasureAdapter = new TreasureAdapter(dataList);
        }
        return treasureAdapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_treasure;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; initViews runs again when the view is recreated.
        registerEventBus(true);
        findViewInRoot(R.id.tv_rule).setOnClickListener(this);
        recyclerView = (MyRecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the current page value; page itself is not advanced in
                // this class.
                fetchTreasures(false, page + 1);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewInRoot(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchTreasures(true, 1);
            }
        });
    }

    public void registerEventBus(boolean register) {
        if (register) {
            // The check avoids the error EventBus raises when the same subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            // Unregister has no check; it runs from onDestroy after the registration made in
            // initViews.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        registerEventBus(false);
        super.onDestroy();
    }

    /**
     * TreasureUIEvent is posted without sticky, so it arrives only while registered. Its position
     * must be a valid index into dataList at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof TreasureUIEvent) {
            TreasureUIEvent treasureUIEvent = (TreasureUIEvent) event;
            // Looks up the item by position, sets its status in place and redraws the whole list;
            // for example position 2 changes the third treasure.
            TreasureVo treasure = (TreasureVo) dataList.get(treasureUIEvent.getPosition());
            treasure.setStatus(treasureUIEvent.getStatus());
            notifyDataChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rule) {
            RuleDialog ruleDialog = new RuleDialog(activity, "tp010");
            // The rule text is read from the app global info each time the dialog opens.
            ruleDialog.setContent(GlobalInfoStore.getInstance().getAppGlobalInfo().getTreasureDescription());
            ruleDialog.show();
        }
    }

    @Override
    public void loadData() {
        // 这里开始请求数据
        fetchTreasures(true, 1);
    }

    public final void fetchTreasures(boolean refresh, int pageIndex) {
        // Both callbacks stop the spinner first, so it ends on success, on a null response and on
        // error alike.
        BoxApi.getTreasureList(getActivity(), pageIndex, pageSize, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                swipeRefreshLayout.setRefreshing(false);
                showError(error);
            }

            @Override
            public void onSuccessResponse(Object response) {
                swipeRefreshLayout.setRefreshing(false);

                if (response == null) {
                    return;
                }
                AppResponseDto responseDto = (AppResponseDto) response;
                // The reply is expected as an AppResponseDto whose data is a PageResponseModel;
                // the refresh flag is passed to updateList together with that page's list.
                PageResponseModel pageData = (PageResponseModel) responseDto.data;
                updateList(refresh, pageData.getList());
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // The first call attaches the adapter to recyclerView; later calls give the same adapter
        // the current dataList through updateItems.
        if (adapter == null) {
            adapter = getTreasureAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateItems(dataList);
        }
    }
}
