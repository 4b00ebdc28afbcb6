/*
 * Forwards every message to the wrapped Handler and swallows a WindowManager.BadTokenException
 * thrown while handling it, so that exception never reaches the looper.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public class HandlerProxy extends Handler {
    public Handler target;

    public HandlerProxy(Handler target) {
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            target.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效时忽略
        }
    }
}
