/*
 * Provides the shared lifecycle for the app's dialogs. The constructor runs one fixed sequence:
 * set the content view (createContentView, or else the layout from getLayoutId), then
 * configureWindow, bindViews and setupExtra, then register itself as show and dismiss listener.
 * Because these hooks run inside the super constructor, a subclass's own field initializers and
 * constructor body have not run yet when they are called. Show and dismiss events go to an
 * optional DialogCallback, and the dialog is an EventHub observer from onStart to onStop. showAd
 * places a banner ad into two containers that the layout must provide.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ad.fullscreen.BannerAd;
import app.listener.EventHub;
import app.util2.LogUtils;
import cn.mirelin.boxfun.R;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseDialog extends Dialog implements View.OnClickListener, EventHub.Observer, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    public Context context;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        getClass().getSimpleName();
        initDialog(activity);
    }

    public BaseDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        getClass().getSimpleName();
        initDialog(activity);
    }

    public final void initDialog(Activity activity) {
        this.context = activity;
        setOwnerActivity(activity);
        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            // A layout id of 0 means no content view is set at all.
            final int contentLayoutResId = getLayoutId();
            if (contentLayoutResId != 0) {
                setContentView(contentLayoutResId);
            }
        }

        Window window = getWindow();
        configureWindow(window);

        bindViews();
        setupExtra();
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    protected abstract int getLayoutId();

    public View createContentView() {
        return null;
    }

    protected abstract void setupExtra();

    protected abstract void configureWindow(Window window);

    protected abstract void bindViews();


    /**
     * Created on the first showAd with a key and reused by later calls; it is destroyed on
     * dismiss, and destroyed and cleared in onStop.
     */
    public BannerAd adHelper;

    /**
     * Subclasses call this from their constructors, after the layout is set, so the two containers
     * can be found. A null or empty key returns before any lookup, and a layout missing either
     * container throws IllegalArgumentException.
     */
    public void showAd(String adKey) {
        LogUtils.logTest("Dialog:" + this.getClass().getSimpleName() + "  adKey = " + adKey);
        if (TextUtils.isEmpty(adKey)) {
            return;
        }
        FrameLayout expressContainer = findViewById(R.id.express_container);
        RelativeLayout bannerFeedContainer = findViewById(R.id.banner_feed_ad_contain);
        if (expressContainer == null || bannerFeedContainer == null) {
            throw new IllegalArgumentException("贴片广告必须得先添加[express_container]和[banner_feed_ad_contain]两个layout");
        }
        if (adHelper == null) {
            adHelper = new BannerAd();
        }
        Activity activity = getOwnerActivity();
        adHelper.showBanner(activity, expressContainer, bannerFeedContainer, adKey, null);
    }

    /**
     * Makes the window full-size in both directions with a transparent background; subclasses may
     * set another background after calling it.
     */
    public void setTransparentWindow(Window window) {
        window.setBackgroundDrawableResource(wendu.dsbridge.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    /**************************** 回调相关 *********************************/
    public DialogCallback callback;

    /**
     * Returns this so the call can be chained.
     */
    public BaseDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Each method has an empty body, so a caller overrides only the events it needs.
     */
    public abstract static class DialogCallback {
        public void onPayload(Object... targets) {

        }

        public void onPayloadResult(Object... targets) {

        }

        public void onShown(DialogInterface dialog) {
        }

        public void onDismissed(DialogInterface dialog) {
        }

        /**
         * 操作提交
         */
        public void onOperation() {

        }

        /**
         * 改变操作
         */
        public void onChange() {

        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows only when the context is an Activity that is not finishing. Any exception from showing
     * is caught, and the dialog then simply does not appear.
     */
    @Override
    public void show() {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            try {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                super.show();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logRouter(this + " onStart");
        EventHub.getInstance().addObserver(this);
    }

    @Override
    public void onStop() {
        // The ad is released and the reference cleared before unregistering, so a later showAd
        // builds a fresh BannerAd.
        if (adHelper != null) {
            adHelper.onDestroy();
            adHelper = null;
        }
        LogUtils.logRouter(this + " onStop");
        MobclickAgent.onPageEnd(this.getClass().getName());
        EventHub.getInstance().removeObserver(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (callback != null) {
            callback.onShown(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the ad as soon as the dialog closes; the reference itself is cleared in onStop.
        if (adHelper != null) {
            adHelper.onDestroy();
        }
        if (callback != null) {
            callback.onDismissed(dialog);
        }
    }
}
