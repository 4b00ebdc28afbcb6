/*
 * Registers each instance with the default EventBus from onCreate until onDestroy; unregistering
 * happens before super.onDestroy runs.
 */
package cn.mirelin.boxfun.ui.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 封装EventBus的Activity
 */
public abstract class BaseEventActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(true);
    }

    @Override
    public void onDestroy() {
        registerEventBus(false);
        super.onDestroy();
    }

    public void registerEventBus(boolean register) {
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent message) {

    }
}
