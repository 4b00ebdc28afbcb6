/*
 * Shows a two-page pager with a tab bar, each page a fragment named by class: DatasFragment then
 * TestFragment. onCreate reads an optional position extra, finds the tab bar and pager, then
 * builds the tabs, so the pager exists before initTabs uses it and the start position is known
 * before it is applied.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.fragment.DatasFragment;
import cn.mirelin.boxfun.ui.fragment.TestFragment;

import com.google.android.material.tabs.TabLayout;

import app.common.CommonUtils;

/**
 * 带两个Tab页的Activity
 */

public class AppTabActivity extends BaseActivity implements View.OnClickListener{
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * The fragment, title, subtitle and class-name arrays are index-aligned: entry i of each
     * belongs to page i, so adding a page means growing all four.
     */
    public Fragment[] fragments;
    public String[] tabTitles,tabSubtitles,tabClassNames;

    /**
     * 初始选中的Tab位置
     */
    public int initialPosition;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppTabActivity.class);
        context.startActivity(intent);
    }


    public final void setUp() {
        initTabs();
    }

    /**
     * 以类名加载
     */
    public final void initTabs() {
        Class<?>[] classes = {
          DatasFragment.class, TestFragment.class,
        };
        // Class names are kept as strings and passed to the adapter along with an unfilled
        // fragment array of the same length.
        tabClassNames = new String[classes.length];
        for(int i = 0; i < classes.length; i++) {
            tabClassNames[i] = classes[i].getName();
        }
        // 初始化Tab
        tabTitles = new String[]{"关注","粉丝"};
        tabSubtitles = new String[]{"",""};
        fragments = new Fragment[tabClassNames.length];
        // The limit equals the page count (2), so both pages stay attached while the user swipes.
        viewPager.setOffscreenPageLimit(classes.length);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),fragments,tabTitles,tabClassNames,tabSubtitles);
        viewPager.setAdapter(tabFragmentAdapter);
        // 绑定viewPager 和 tab
        tabLayout.setupWithViewPager(viewPager);
        CommonUtils.setupTabs(mContext, tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Applied last, once the adapter and tabs are set; the value read from the extra is passed
        // to the pager unchanged.
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tab);
        readPositionExtra();
        initViews();
        setUp();
    }

    public final void initViews()
    {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vPager);
    }

    /**
     * Without any extras the position is 0; with extras but no position key, getIntExtra also
     * falls back to 0.
     */
    public final void readPositionExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            initialPosition = 0;
        } else {
            initialPosition = getIntent().getIntExtra("position", 0);
        }
    }
}
