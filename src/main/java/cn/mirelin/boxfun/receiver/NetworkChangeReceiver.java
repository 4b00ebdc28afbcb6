/*
 * Listens for system broadcasts and logs each one; only when the action is the connectivity-change
 * action does it ask the shared event hub to refresh.
 */
package cn.mirelin.boxfun.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.util2.LogUtils;
import app.listener.EventHub;

/**
 * 广播接收器响应网络状态变化状态
 */

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logTest( "网络状态改变");
        final  String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            EventHub.getInstance().notifyRefresh();
        }
    }
}
