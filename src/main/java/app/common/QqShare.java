/*
 * Keeps one shared instance that builds a client object once in init, using the package name plus
 * ".fileprovider", and sends image shares through it. shareImage keeps the caller's listener, and
 * onActivityResult passes that listener to a static call with the result data and then clears it,
 * so each listener gets a single result. init has to run before shareImage, because shareImage
 * calls methods on the client directly.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util2.AppUtils;
import app.util2.ToastUtils;

import f.k.c.c_2;
import f.k.c.d_2;

public class QqShare {

    public d_2 tencent;
    public c_2 listener;
    public static final QqShare INSTANCE = new QqShare();

    public static QqShare getInstance() {
        return INSTANCE;
    }

    /*
     *应用启动需要先初始化
     */
    public void init(Context context) {
        if (tencent == null) {
            // The client is created only the first time; later init calls keep the first instance.
            tencent = d_2.c("YOUR_QQ_APP_ID", context,
                    context.getPackageName() + ".fileprovider");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            d_2.h(requestCode, resultCode, data, listener);
            // The listener is cleared so that a later result can't reach a listener from an
            // earlier share.
            listener = null;
        }
    }


    public void shareImage(Activity activity, String path, c_2 listener) {
        // If this check fails, the user is told QQ is not installed, and no listener is stored and
        // nothing is sent.
        if (!tencent.f(activity)) {
            ToastUtils.showShortToast("您未安装QQ哦");
            return;
        }
        this.listener = listener;
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", path);
        params.putString("appName", AppUtils.getAppName(activity));
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        tencent.i(activity, params, listener);
    }
}
