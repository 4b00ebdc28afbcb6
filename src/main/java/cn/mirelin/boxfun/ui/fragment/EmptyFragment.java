/*
 * Fragment that only inflates a fixed empty layout and runs its two init hooks after the activity
 * is created.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.fragment.base.BaseFragment;

/**
 * 空Fragment
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is returned unattached and the framework adds it to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_empty, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so rootView from onCreateView is available to both hooks.
        initListeners();
        initViews();

    }

    public final void initListeners() {

    }

    public final void initViews() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }
}
