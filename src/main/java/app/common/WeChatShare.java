/*
 * Keeps one lazily created object whose constructor builds an IWXAPI and registers the app id with
 * it. shareImage sends a bitmap to a WeChat chat or to the Timeline, and sendAuthRequest asks the
 * user to authorize login. Both check first that WeChat is installed and show a toast when it
 * isn't. Each share gets a transaction id made of a type prefix and the current milliseconds.
 */
package app.common;

import android.graphics.Bitmap;

import app.core.AppContext;
import app.image.BitmapUtils;
import app.util2.ToastUtils;

import cn.mirelin.boxfun.R;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    /**
     * volatile makes the double-checked locking in getInstance publish the fully built object to
     * other threads.
     */
    public static volatile WeChatShare instance;
    public IWXAPI api;

    public WeChatShare() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(AppContext.getContext(),
                    "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }

    public final String buildTransaction(final String type) {
        // The concatenation sits entirely in the else branch: "img" gives "img" followed by the
        // millisecond count, and null gives the millisecond count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    public final boolean isWeChatInstalled() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(AppContext.getString(R.string.no_weixin));
            return false;

        }
        return true;
    }

    public boolean shareImage(Bitmap bitmap, boolean friendCircle) {
        if (!isWeChatInstalled()) {
            return false;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        if (bitmap == null) {
            return false;
        }
        // The thumbnail is a scaled 56x100 copy, and the caller's bitmap is recycled right after,
        // so callers must not use it once this returns.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 56, 100, true);
        bitmap.recycle();
        msg.thumbData = BitmapUtils.toPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // friendCircle set to true posts to the Timeline; otherwise the image goes to a chat
        // session.
        req.scene = friendCircle ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        return true;
    }


    public void sendAuthRequest() {
        if (!isWeChatInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The "snsapi_userinfo" scope asks for the user's profile, and WeChat returns the state
        // string with the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
