/*
 * Base FrameLayout for the app's widgets: each constructor inflates the subclass's getLayoutId()
 * into this view, then calls bindViews() and initData() in that order. Subclasses supply only a
 * layout and their wiring. The class also registers with EventBus on request, returns the host
 * Activity when the context is one, and logs attach and detach.
 */
package cn.mirelin.boxfun.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.data.event.BaseEvent;

import app.util2.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义组件基类
 */
public abstract class BaseAppView extends FrameLayout implements View.OnClickListener {

    public final String tag = getClass().getSimpleName();

    public BaseAppView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs inside the superclass constructor, so subclass field initializers have not run yet, and
     * a declared initializer would overwrite what bindViews() assigned. Inflating first lets
     * findViewById in bindViews() find the children.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
        initData();
    }

    public abstract int getLayoutId();

    // 注册或注销EventBus
    public void setEventBusRegistered(boolean register) {
        // The isRegistered checks make repeated calls with the same flag do nothing, because
        // EventBus rejects a second registration of the same subscriber.
        if (register) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * 获取所在Activity，若不在Activity里面，则返回null。
     */
    public @Nullable Activity getActivity() {
        // Only a context that is itself an Activity is returned, so a wrapper around an Activity
        // gives null.
        Object o = getContext();
        if (o instanceof Activity) {
            return (Activity) o;
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        LogUtils.log(tag, "onAttachedToWindow()");
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils.log(tag, "onDetachedFromWindow()");
        super.onDetachedFromWindow();
    }

    public abstract void bindViews();

    public abstract void initData();

    @Override
    public void onClick(View v) {
        // 由子类决定具体的点击事件处理
    }

    /**
     * Gives every subclass a subscriber method, which register() requires. Because it is sticky,
     * the latest sticky BaseEvent arrives right after registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

    }
}
