/*
 * Shows a paged list of treasure items beneath a banner of resource sites, built only once the
 * fragment becomes visible. LazyFragment first calls initViews, which wires the views and the
 * event bus, then loadData, which may show a tip dialog, requests page 1 and fills the banner.
 * loadTreasures fetches pages and hands them to the inherited updateList, which edits dataList and
 * calls notifyDataChanged to copy it into the treasure adapter. Sticky TreasureUIEvents change one
 * item's status in place.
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
import cn.mirelin.boxfun.data.model.ResourceSiteListVo;
import cn.mirelin.boxfun.data.model.TreasureV2Vo;
import cn.mirelin.boxfun.ui.activity.TreasureDetailV2Activity;
import cn.mirelin.boxfun.ui.adapter.ResourceSiteBannerAdapter;
import cn.mirelin.boxfun.ui.adapter.TreasureV2Adapter;
import cn.mirelin.boxfun.ui.fragment.base.AutoRefreshFragment;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.boxapi.BoxApi;
import app.common.GlobalInfoStore;
import app.dialog.RuleDialog;
import app.dialog.TreasureDrawFailedDialog;
import app.net.callback.ResponseListener;

import app.ui.base.adapter.callback.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class TreasureV2Fragment extends AutoRefreshFragment<BaseRecyclerViewHolder<TreasureV2Vo>, TreasureV2Vo> {

    public TreasureV2Adapter treasureAdapter;
    public ResourceSiteBannerAdapter bannerAdapter;
    public Banner<ResourceSiteListVo, ResourceSiteBannerAdapter> bannerView;


    /**
     * Builds the adapter and its click listener on the first call only, so repeated calls never
     * stack listeners; a click opens the detail screen with the item's id and list position.
     */
    public TreasureV2Adapter getAdapter() {
        if (treasureAdapter == null) {
            treasureAdapter = new TreasureV2Adapter();
            treasureAdapter.getClickHelper().addClickListener(new OnItemClickListener<TreasureV2Vo>() {
                @Override
                public void onItemClick(View itemView, TreasureV2Vo data, int pos) {
                    TreasureDetailV2Activity.start(activity, data.getId(), pos);
                }
            });
        }
        return treasureAdapter;
    }

    public final ResourceSiteBannerAdapter getBannerAdapter() {
        if (bannerAdapter == null) {
            bannerAdapter = new ResourceSiteBannerAdapter();
        }
        return bannerAdapter;
    }

    /**
     * refresh tells updateList whether to replace or append, and p is the page number sent with
     * the shared pageSize. Both callbacks stop the refresh spinner first, so it stops on error, on
     * a null response and on success alike.
     */
    public final void loadTreasures(final boolean refresh, int p) {
        BoxApi.getTreasureListV2(getActivity(), p, pageSize, new ResponseListener() {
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
                // The page list travels inside responseDto.data; updateList advances page only
                // when that list is non-empty.
                PageResponseModel pageResponseModel = (PageResponseModel) responseDto.data;
                updateList(refresh, pageResponseModel.getList());
            }
        });
    }

    public final void showDialog() {
        if (!GlobalInfoStore.getInstance().hasTreasureTip()) {
            return;
        }
        TreasureDrawFailedDialog dialog = new TreasureDrawFailedDialog(getActivity());
        dialog.show();
    }

    /**
     * EventBus rejects a second register of the same subscriber, so registration checks
     * isRegistered first; initViews, and with it this call, runs again for each new view while the
     * instance lives.
     */
    public void registerBus(boolean v) {
        if (v) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_treasure;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy; initViews runs again when the view is
        // recreated.
        registerBus(true);
        findViewInRoot(R.id.tv_rule).setOnClickListener(this);
        bannerView = findViewInRoot(R.id.view_banner);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last loaded one: with page 2 shown this requests 3,
                // and page becomes 3 only if that page comes back non-empty.
                TreasureV2Fragment.this.loadTreasures(false, page + 1);
            }
        });
        recyclerView.setAdapter(getAdapter());
        swipeRefreshLayout = findViewInRoot(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTreasures(true, 1);
            }
        });
        bannerView.addBannerLifecycleObserver(this);
        bannerView.setAdapter(getBannerAdapter());
        bannerView.setOnBannerListener(new OnBannerListener<ResourceSiteListVo>() {
            @Override
            public void OnBannerClick(ResourceSiteListVo data, int position) {
                data.onClick(activity);
            }
        });
        bannerView.start();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rule) {
            RuleDialog ruleDialog = new RuleDialog(activity, "tp010");
            // Content comes from the app-wide info only when it is loaded; otherwise the dialog
            // shows without it.
            if (GlobalInfoStore.getInstance().getAppGlobalInfo() != null)
                ruleDialog.setContent(GlobalInfoStore.getInstance().getAppGlobalInfo().getTreasureDescription());
            ruleDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        registerBus(false);
        super.onDestroy();
    }

    /**
     * Sticky, so a TreasureUIEvent posted before registration is still delivered when initViews
     * registers. Its position indexes dataList as it currently stands, then the whole list is
     * pushed to the adapter again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof TreasureUIEvent) {
            dataList.get(((TreasureUIEvent) event).getPosition()).setStatus(((TreasureUIEvent) event).getStatus());
            notifyDataChanged();
        }
    }


    @Override
    public void loadData() {
        showDialog();
        loadTreasures(true, 1);
        List<ResourceSiteListVo> resourceSiteListVoList = GlobalInfoStore.getInstance().getCurrentResourceSites(9);
        // Banner data comes from the global store, not the network; a null or empty result hides
        // the banner instead of showing it blank.
        if (resourceSiteListVoList == null || resourceSiteListVoList.isEmpty()) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            getBannerAdapter().setDatas(resourceSiteListVoList);
        }
    }

    @Override
    public void notifyDataChanged() {
        // Copies dataList into the adapter's data source and, on the first call, stores the
        // treasure adapter in the inherited adapter field; the base class calls this while adapter
        // is null so RecyclerLoadHelper gets a non-null adapter.
        getAdapter().getDataSource().replaceItems(dataList);
        if (adapter == null) {
            adapter = getAdapter();
        }
    }
}
