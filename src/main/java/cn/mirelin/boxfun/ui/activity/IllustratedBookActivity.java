/*
 * Shows the user's collection book as a row of categories above one swipeable page per category.
 * The category row and the ViewPager mirror each other: selecting a page highlights its category,
 * and tapping a category moves the pager. Categories are fetched from the server, per machine when
 * a positive machine id was passed in, and the response fills both the row adapter and the pager's
 * tab fragments. While the global guide type is guide_draw, the screen skips the interstitial ad,
 * shows a guide shadow, ignores the back key and closes once a guide completion event arrives.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.GuideEvent;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.IllustrateListVo;
import cn.mirelin.boxfun.ui.activity.base.BaseEventActivity;
import cn.mirelin.boxfun.ui.adapter.IllustratedCategoryAdapter;
import cn.mirelin.boxfun.ui.fragment.IllustratedListFragment;

import app.boxapi.BoxApi;
import app.common.AdVideoPlayer;
import app.common.AppStartupHelper;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.dialog.RuleDialog;
import app.guide.GuideState;
import app.net.callback.ResponseListener;
import app.ui.UiUtils;
import app.util2.StatusBarUtils;

import app.ui.base.adapter.callback.OnItemClickListener;
import f.n.a.util.CollectionUtils;

import java.util.List;

/**
 * 描述:图鉴
 */
public class IllustratedBookActivity extends BaseEventActivity {

    public ViewPager contentPager;
    public RecyclerView categoryRecycler;
    public IllustratedCategoryAdapter categoryAdapter;
    public View guideShadow;

    /**
     * Read from key_machine_id. It is 0 when the extra is absent, which selects the unfiltered
     * request in loadCategories.
     */
    public int machineId;

    public static void start(Context context) {
        Intent intent = new Intent(context, IllustratedBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the book limited to one machine; an id of 0 or less behaves like start(context).
     */
    public static void start(Context context, int machineId) {
        Intent intent = new Intent(context, IllustratedBookActivity.class)
                .putExtra("key_machine_id", machineId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illustrated_book);
        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);
        // readIntent must come before initGuide because loadCategories reads machineId. initViews
        // must also come first because the guide shadow, pager and adapters are used there.
        readIntent(getIntent());
        initViews();
        initGuide();
    }

    public final void initGuide() {
        loadCategories();

        // Computed once here, while onBackPressed reads GuideState.guideType again on each press.
        boolean isGuideDrawLottery = "guide_draw".equals(GuideState.guideType);
        if (!isGuideDrawLottery) {
            AdVideoPlayer.showInterstitialAd(mActivity, "cp002", null);
        }
        UiUtils.setVisibleOrGone(guideShadow, isGuideDrawLottery);
        if (isGuideDrawLottery) {
            EventDispatcher.postRookieGuideBgmPlayEvent(R.raw.guide_3);
        }
    }

    public final void initViews() {
        StatusBarUtils.applyTopPadding(findViewById(R.id.layout_title));

        guideShadow = findViewById(R.id.view_guide_shadow_top);

        categoryRecycler = findViewById(R.id.rv_category);
        categoryRecycler.setAdapter(ensureCategoryAdapter());

        contentPager = findViewById(R.id.vpg_content);
        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the category row in step with swipes; the item click listener does the
                // reverse by calling setCurrentItem.
                categoryAdapter.getSelectManager().setSelected(position, true);
                categoryAdapter.notifyDataSetChanged();
                categoryRecycler.smoothScrollToPosition(position);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // During the draw guide the back key is ignored, so the user cannot leave before the guide
        // ends.
        if ("guide_draw".equals(GuideState.guideType)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rule) {
            showRule();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Shows nothing when global info is missing or the description is empty.
     */
    public final void showRule() {
        AppGlobalInfoDto appGlobalInfo = GlobalInfoStore.getInstance().getAppGlobalInfo();
        if (appGlobalInfo == null) {
            return;
        }
        String description = appGlobalInfo.getIllustratedDescription();
        if (TextUtils.isEmpty(description)) {
            return;
        }
        RuleDialog dialog = new RuleDialog(mActivity, "tp010");
        dialog.setContent(description);
        dialog.show();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof GuideEvent) {
            GuideEvent guideEvent = (GuideEvent) event;
            // The screen closes only when both the event and the stored global state report
            // completion.
            if (guideEvent.isGuideComplete() && GlobalInfoStore.getInstance().isGuideComplete()) {
                guideShadow.setVisibility(View.GONE);
                finish();
            }
        }
    }

    /**
     * Builds parallel arrays with one slot per category. Each tag names IllustratedListFragment,
     * the title is the category name, the id is its numeric id as a string, and the object is the
     * category itself; for ids 5 and 9, ids becomes ["5", "9"]. An empty or null list leaves the
     * pager without an adapter.
     */
    public final void setupTabs(List<IllustrateListVo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        int size = CollectionUtils.sizeOf(list);
        Object[] objects = new Object[size];
        String[] tags = new String[size];
        String[] titles = new String[size];
        String[] ids = new String[size];

        for (int i = 0; i < list.size(); i++) {
            IllustrateListVo illustrateListVo = list.get(i);
            tags[i] = IllustratedListFragment.class.getName();
            titles[i] = illustrateListVo.getName();
            ids[i] = String.valueOf(illustrateListVo.getId());
            objects[i] = illustrateListVo;
        }

        // The fragment array is passed with null entries, together with the tags and objects for
        // each slot.
        Fragment[] fragments = new Fragment[size];
        // The offscreen limit equals the page count, so each category page stays alive once it is
        // created.
        contentPager.setOffscreenPageLimit(size);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(),
                fragments, titles, tags, ids, objects);
        contentPager.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppStartupHelper.clearMemory(this);
    }

    public final void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        machineId = intent.getIntExtra("key_machine_id", 0);
    }

    public final IllustratedCategoryAdapter ensureCategoryAdapter() {
        // Created once, then reused by initViews and by the load callback.
        if (categoryAdapter == null) {
            categoryAdapter = new IllustratedCategoryAdapter();
            categoryAdapter.getClickHelper().addClickListener(new OnItemClickListener<IllustrateListVo>() {
                @Override
                public void onItemClick(View view, IllustrateListVo vo, int position) {
                    categoryAdapter.getSelectManager().setSelected(position, true);
                    categoryAdapter.notifyDataSetChanged();
                    categoryRecycler.smoothScrollToPosition(position);

                    contentPager.setCurrentItem(position, true);
                }
            });
        }
        return categoryAdapter;
    }

    public final void loadCategories() {
        ResponseListener l = new ResponseListener() {
            // Errors are ignored, which leaves the row and pager empty.
            @Override
            public void onErrorResponse(ResponseBean errorBean) {

            }

            @Override
            public void onSuccessResponse(Object result) {
                if (result == null) {
                    return;
                }
                AppResponseDto responseObj = (AppResponseDto) result;
                // The response data is cast directly to the category list. The same list feeds the
                // category adapter and setupTabs, so row position i matches pager page i.
                List<IllustrateListVo> list = (List<IllustrateListVo>) responseObj.data;
                ensureCategoryAdapter().getDataSource().replaceItems(list);

                setupTabs(list);
            }
        };

        // Only a positive machine id uses the per-machine request.
        if (machineId > 0) {
            BoxApi.getAccountIllustrateByMachine(mActivity, machineId, l);
        } else {
            BoxApi.getAccountIllustrate(mActivity, l);
        }
    }
}
