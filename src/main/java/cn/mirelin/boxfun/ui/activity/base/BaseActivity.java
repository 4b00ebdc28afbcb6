/*
 * Common base for the app's activities. onCreate sets mContext and mActivity to this, creates a
 * main-looper Handler, logs a page tag and registers a connectivity receiver; onDestroy clears the
 * handler and unregisters that receiver. It also handles the shared back and close view ids, and
 * hands runtime permission results to PermissionHelper and activity results to QqShare.
 */
package cn.mirelin.boxfun.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.receiver.NetworkChangeReceiver;

import app.permission.PermissionHelper;
import app.util2.LogUtils;
import app.util2.StatusBarUtils;
import app.common.QqShare;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public String pageTag;
    public Context mContext;
    public Activity mActivity;

    public Handler handler;

    public IntentFilter networkFilter;
    public NetworkChangeReceiver networkReceiver;

    /**
     * A false call unregisters the receiver kept from the last true call, so it has to follow a
     * true call. Each true call builds a new filter and receiver.
     */
    public final void registerNetworkReceiver(boolean register) {
        if (register) {
            networkFilter = new IntentFilter();
            networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkChangeReceiver();
            registerReceiver(networkReceiver, networkFilter);
        } else {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mActivity = this;

        this.handler = new Handler(Looper.getMainLooper());
        // Object.toString gives the class name plus an identity hash, which tells two instances of
        // the same screen apart in logs.
        pageTag = toString();
        LogUtils.logRouter(pageTag);

        registerNetworkReceiver(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("onResume", pageTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing posted through
        // handler runs after destruction.
        this.handler.removeCallbacksAndMessages(null);
        registerNetworkReceiver(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each result goes only to PermissionHelper; super is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestResult(this, requestCode, permissions, grantResults);
    }

    public void setStatusBarTheme(boolean isDarkFont) {
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, isDarkFont);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
