/*
 * Shows the collection book for all machines: a category row above a ViewPager2 whose pages come
 * from the machine list held in GlobalInfoStore. onCreate inflates the layout into an
 * ActivityViews holder, sets up both adapters and loads the data synchronously, so no network
 * callback runs here. The row and the pager mirror each other through the page callback and the
 * item click listener, and the rule button opens the stored description in a dialog.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.IllustrateListVo;
import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.adapter.IllustratedAllVpgAdapter;
import cn.mirelin.boxfun.ui.adapter.IllustratedCategoryAdapter;

import app.common.AdVideoPlayer;
import app.common.AppStartupHelper;
import app.common.GlobalInfoStore;
import app.dialog.RuleDialog;
import app.ui.UiUtils;
import app.util2.StatusBarUtils;

import app.ui.base.adapter.callback.OnItemClickListener;

import java.util.List;

/**
 * 描述:图鉴-所有商品
 */
public class IllustratedBookAllActivity extends BaseActivity {

    /**
     * Holds the inflated views; it is set in onCreate before initViews, which reads them.
     */
    public ActivityViews views;
    public IllustratedCategoryAdapter categoryAdapter;
    public IllustratedAllVpgAdapter allVpgAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, IllustratedBookAllActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and passed to setContentView, so every view
        // lookup goes through the holder instead of findViewById.
        views = new ActivityViews(getLayoutInflater().inflate(R.layout.activity_illustrated_book_all, null));
        setContentView(views.root);
        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);
        initViews();
        loadData();
    }

    public final void initViews() {
        StatusBarUtils.applyTopPadding(views.titleLayout);

        views.categoryRecycler.setAdapter(ensureCategoryAdapter());
        views.contentPager.setAdapter(ensureVpgAdapter());

        views.backButton.setOnClickListener(this);
        views.ruleButton.setOnClickListener(this);

        views.contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Highlights the category of the page swiped to and scrolls the row to it.
                categoryAdapter.getSelectManager().setSelected(position, true);
                categoryAdapter.notifyDataSetChanged();
                views.categoryRecycler.smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches the rule button by identity; every other click, including back, goes to the base
        // class.
        if (v == views.ruleButton) {
            showRule();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Does nothing when global info is missing or has no description.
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

    public final void loadData() {
        // The interstitial ad is requested on every open, before the machine list is loaded.
        AdVideoPlayer.showInterstitialAd(mActivity, "cp002", null);
        loadMachines();
    }

    public final void loadMachines() {
        GlobalInfoStore globalInfoStore = GlobalInfoStore.getInstance();

        // The same list goes to both adapters, so category position i corresponds to pager page i.
        List<MachineListVo> machineList = globalInfoStore.getMachineList();
        ensureCategoryAdapter().getDataSource().replaceItems(machineList);
        ensureVpgAdapter().setMachineList(machineList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppStartupHelper.clearMemory(this);
    }

    public final IllustratedCategoryAdapter ensureCategoryAdapter() {
        if (categoryAdapter == null) {
            categoryAdapter = new IllustratedCategoryAdapter();
            categoryAdapter.getClickHelper().addClickListener(new OnItemClickListener<IllustrateListVo>() {
                @Override
                public void onItemClick(View view, IllustrateListVo vo, int position) {
                    // Tapping a category highlights it, scrolls it into view and moves the pager
                    // with a smooth scroll; onPageSelected then repeats the highlight for the new
                    // page.
                    categoryAdapter.getSelectManager().setSelected(position, true);
                    categoryAdapter.notifyDataSetChanged();
                    views.categoryRecycler.smoothScrollToPosition(position);

                    views.contentPager.setCurrentItem(position, true);
                }
            });
        }
        return categoryAdapter;
    }

    public final IllustratedAllVpgAdapter ensureVpgAdapter() {
        // Created once, with this activity as its host, and then reused.
        if (allVpgAdapter == null) {
            allVpgAdapter = new IllustratedAllVpgAdapter(this);
        }
        return allVpgAdapter;
    }

    /**
     * Looks up the screen's views once from the inflated root.
     */
    public static class ActivityViews {

        public View root;
        public ImageView backButton;
        public TextView ruleButton;
        public ConstraintLayout titleLayout;
        public RecyclerView categoryRecycler;
        public ViewPager2 contentPager;

        public ActivityViews(View root) {
            this.root = root;

            backButton = root.findViewById(R.id.iv_back);
            ruleButton = root.findViewById(R.id.tv_rule);
            ImageView descView = root.findViewById(R.id.iv_desc);
            this.titleLayout = root.findViewById(R.id.layout_title);
            this.categoryRecycler = root.findViewById(R.id.rv_category);
            this.contentPager = root.findViewById(R.id.vpg_content);
        }
    }
}
