/*
 * Pages one IllustratedListFragment per illustrated-book entry, passing each its entry as a Bundle
 * argument and caching the fragment by position. illustrateList and fragments are public fields
 * with no setter here. The caller must fill both, with the array at least as long as the list,
 * before the pager asks for pages.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.mirelin.boxfun.data.model.IllustrateListVo;
import cn.mirelin.boxfun.ui.fragment.IllustratedListFragment;

import f.n.a.util.CollectionUtils;

import java.util.List;

public class IllustratedVpgAdapter extends FragmentStateAdapter {

    public List<IllustrateListVo> illustrateList;
    public IllustratedListFragment[] fragments;

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        IllustratedListFragment fragment = fragments[position];
        if (fragment != null) {
            return fragment;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_illustrated_book", illustrateList.get(position));

        fragment = new IllustratedListFragment();
        fragment.setArguments(bundle);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(illustrateList);
    }

    protected IllustratedVpgAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
