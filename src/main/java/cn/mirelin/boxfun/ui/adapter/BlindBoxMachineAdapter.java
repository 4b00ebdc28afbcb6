/*
 * Feeds a ViewPager2 one BlindBoxMachineFragment per machine and passes each fragment its machine
 * as a Bundle argument. setMachineList must run before the pager asks for pages, because it sizes
 * the fragments array that createFragment reads and fills. Each new list replaces that cache with
 * an empty array of the new size.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.ui.fragment.BlindBoxMachineFragment;

import f.n.a.util.CollectionUtils;

import java.util.List;

public class BlindBoxMachineAdapter extends FragmentStateAdapter {

    /**
     * Backing list. getItemCount and getMachine both read it through CollectionUtils.
     */
    public List<MachineListVo> machineList;
    /**
     * Holds the fragments already created, indexed by the same positions as machineList.
     */
    public Fragment[] fragments;

    public BlindBoxMachineAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public MachineListVo getMachine(int position) {
        return CollectionUtils.getOrNull(machineList, position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // If a fragment was already built for this position, it is returned instead of creating a
        // second one.
        Fragment fragment = fragments[position];
        if (fragment != null) return fragment;

        MachineListVo machine = CollectionUtils.getOrNull(machineList, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_blind_box_machine_info", machine);

        fragment = new BlindBoxMachineFragment();
        fragment.setArguments(bundle);
        fragments[position] = fragment;
        return fragment;
    }

    public void setMachineList(List<MachineListVo> machineList) {
        this.machineList = machineList;
        this.fragments = new Fragment[CollectionUtils.sizeOf(machineList)];
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(machineList);
    }
}
