/*
 * Registers each subclass instance with the default EventBus from onCreate until onDestroy, and
 * delivers sticky BaseEvents to onMessageEvent on the main thread.
 */
package cn.mirelin.boxfun.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseEventFragment extends BaseFragment {

    public void registerEventBus(boolean v) {
        if (v) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerEventBus(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {

    }
}
