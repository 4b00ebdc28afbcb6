/*
 * Defers a subclass's initViews and loadData until its view exists and it is marked visible, and
 * runs them once per created view. onCreateView and setUserVisibleHint both call lazyLoad, so
 * whichever of the two comes last triggers the load; onDestroyView clears both flags so the next
 * view runs the pair again.
 */
package cn.mirelin.boxfun.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.core.AppContext;
import app.util2.ScreenUtil;

public abstract class LazyFragment extends BaseFragment {
    public boolean viewCreated = false;
    public boolean dataLoaded = false;


    public <T extends View> T findViewInRoot(int id) {
        return getRootView().findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ScreenUtil.isTablet(AppContext.getContext())) {
            pageSize = 30;
        }
        rootView = inflater.inflate(getLayoutRes(), container, false);
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    public final void lazyLoad() {
        if (!viewCreated) {
            return;
        }
        if (getUserVisibleHint() && !dataLoaded) {
            context = getContext();
            initViews();
            loadData();
            dataLoaded = true;
        } else if (dataLoaded) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }


    public void onInvisible() {

    }

    public abstract void initViews();

    public abstract void loadData();

    public abstract int getLayoutRes();

}
