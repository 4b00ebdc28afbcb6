/*
 * Inflates the layout named by getLayoutResId, fills context and activity once the activity
 * exists, and offers initView and initData hooks. The framework calls onCreateView, then
 * onViewCreated, which calls initView, then onActivityCreated, which calls initContext and then
 * initData, so initView runs before context and activity are set here.
 */
package cn.mirelin.boxfun.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util2.LogUtils;
import app.util2.ScreenUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public View rootView;
    /**
     * Page size for list requests; initContext raises it to 30 on tablets.
     */
    public int pageSize = 10;
    public String tag = toString();
    public Handler handler = new Handler(Looper.getMainLooper());


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Zero means no layout, so the framework's default view creation is used and rootView
        // stays null.
        int id = getLayoutResId();
        if (id != 0) {
            rootView = inflater.inflate(id, container, false);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns null until onCreateView has inflated rootView.
     */
    public <T extends View> T findView(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContext();
        initData();
    }

    public int getLayoutResId() {
        return 0;
    }

    public final void initContext() {
        context = activity = getActivity();
        if (ScreenUtil.isTablet(activity)) {
            pageSize = 30;
        }
        LogUtils.logRouter(getClass().getName() + "," + tag);
    }

    public void initView() {

    }

    public void initData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message, so nothing posted to the
        // main-thread handler runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClick(View view) {

    }

}
