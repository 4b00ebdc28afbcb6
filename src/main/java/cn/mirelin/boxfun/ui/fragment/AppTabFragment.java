/*
 * Hosts a two-page tab screen: a TabLayout bound to a ViewPager whose pages come from
 * TabFragmentAdapter. onCreateView inflates fragment_app_tabs into rootView, and onActivityCreated
 * then looks up the tab bar and pager before setupTabs uses them, so findViews must run first.
 * setUserVisible is called with true on creation and false on destroy, but its body is empty.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.fragment.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;

import app.common.CommonUtils;

public class AppTabFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public String[] pageClassNames, pageTitles, pageArgs;
    public Fragment[] pageFragments;

    public final void init() {
        setupTabs();
    }


    /**
     * 设定页签
     */
    public final void setupTabs() {
        // The class-name, title and argument arrays are parallel by index: page 0 is TestFragment
        // titled 关注 and page 1 is DatasFragment titled 推荐, both with empty arguments.
        pageClassNames = new String[]{TestFragment.class.getName(), DatasFragment.class.getName()};
        pageTitles = new String[]{"关注", "推荐"};
        pageArgs = new String[]{"", ""};

        pageFragments = new Fragment[pageClassNames.length];

        // The limit equals the page count, 2, so the page not on screen is kept alive as well.
        viewPager.setOffscreenPageLimit(pageClassNames.length);
        viewPager.setAdapter(new TabFragmentAdapter(
                getChildFragmentManager(), pageFragments, pageTitles, pageClassNames, pageArgs));

        // Bound after setAdapter so the tabs are created from the adapter's pages;
        // CommonUtils.setupTabs below therefore works on tabs that already exist.
        tabLayout.setupWithViewPager(viewPager);

        CommonUtils.setupTabs(context, tabLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void findViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        findViews();
        init();
        setUserVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_tabs, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        setUserVisible(false);
    }

    public final void setUserVisible(boolean visible) {
    }
}
