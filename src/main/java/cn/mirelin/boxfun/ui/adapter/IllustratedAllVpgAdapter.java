/*
 * Pages one IllustratedListAllFragment per machine, caching each fragment by position and passing
 * its machine as a Bundle argument. Each setMachineList call raises a generation counter and
 * clears the cache. Item ids carry that generation, so the pager treats pages from an earlier list
 * as gone.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.ui.fragment.IllustratedListAllFragment;

import f.n.a.util.CollectionUtils;

import java.util.List;

public class IllustratedAllVpgAdapter extends FragmentStateAdapter {

    public List<MachineListVo> machineList;
    public IllustratedListAllFragment[] fragments;
    /**
     * Forms the upper 32 bits of every item id and increases by one with each new list.
     */
    private long generation;

    public IllustratedAllVpgAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        IllustratedListAllFragment fragment = fragments[position];
        if (fragment != null) {
            return fragment;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_illustrated_book", machineList.get(position));
        fragment = new IllustratedListAllFragment();
        fragment.setArguments(bundle);
        fragments[position] = fragment;
        return fragment;
    }

    public void setMachineList(List<MachineListVo> machineList) {
        this.machineList = machineList;
        generation++;
        this.fragments = new IllustratedListAllFragment[CollectionUtils.sizeOf(machineList)];
        notifyDataSetChanged();
    }

    /**
     * Each new list gets new ids, so the pager drops the fragments made for the old one.
     */
    @Override
    public long getItemId(int position) {
        // For example, generation 2 and position 5 give 0x200000005. A non-negative int position
        // always fits in the low 32 bits.
        return (generation << 32) | position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // An id is kept only when its high half equals the current generation and its low half is
        // a position below the current count.
        return (itemId >>> 32) == generation && (itemId & 0xFFFFFFFFL) < getItemCount();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(machineList);
    }
}
