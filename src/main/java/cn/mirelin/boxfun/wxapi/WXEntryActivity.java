/*
 * Receives callbacks from the WeChat SDK and turns them into EventHub notifications before closing
 * itself. onCreate and onNewIntent both pass their intent to wxApi.handleIntent, which dispatches
 * to onReq or onResp. A successful auth response is forwarded whole through notifyResult. Every
 * other outcome, including requests and non-auth responses, goes through notifyAuthDone. Each
 * handled callback ends in finish, and toasts appear only for success, cancel and denial.
 */
package cn.mirelin.boxfun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.mirelin.boxfun.R;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util2.LogUtils;
import app.listener.EventHub;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having
     * already run on this instance.
     */
    public IWXAPI wxApi;
    /**
     * Starts at 0 and is set only in onResp's ERR_COMM branch.
     */
    public int pendingErrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);

        LogUtils.logTest(this + ",onCreate");
        // This is true only if onResp's ERR_COMM branch has already run on this instance;
        // listeners are then told the auth ended and the activity closes.
        if (pendingErrCode == BaseResp.ErrCode.ERR_COMM) {
            notifyAuthDone();
            WXEntryActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logTest(this + ",onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not acted on: each is logged, reported as the end of auth, and the
        // activity closes.
        LogUtils.logTest(this + "openid = " + req.openId);
        notifyAuthDone();
        WXEntryActivity.this.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.logTest("openid: " + resp.openId + ",errStr: " + resp.errStr + ",errCode: " + resp.errCode + ",transaction: " + resp.transaction);
        int messageId = 0;
        // The cast below is valid only for auth responses, which is why other response types go
        // straight to notifyAuthDone.
        boolean isAuth = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH;
        if (isAuth) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // the auth code is a credential and is not written to the log
            LogUtils.logTest(String.format("code:%s,country%s,lang:%s,state:%s,url:%s", authResp.code == null ? null : "***", authResp.country, authResp.lang, authResp.state, authResp.url));
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    messageId = R.string.errcode_ok;
                    // Only success hands the full response, including its code, to EventHub; every
                    // other branch sends the clear signal instead.
                    EventHub.getInstance().notifyResult(authResp);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    messageId = R.string.err_auth_cancel;
                    notifyAuthDone();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    messageId = R.string.err_auth_denied;
                    notifyAuthDone();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    // No toast is shown here because messageId stays 0; the code is kept in
                    // pendingErrCode.
                    pendingErrCode = resp.errCode;
                    notifyAuthDone();
                    break;
                default:
                    notifyAuthDone();
            }
            // no message for the remaining error codes
            if (messageId != 0) {
                Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
            }
        } else {
            notifyAuthDone();
        }
        // Every response, whatever its type or code, ends with the activity closing.
        WXEntryActivity.this.finish();
    }

    public final void notifyAuthDone() {
        // The single end-of-auth signal shared by every path that does not deliver a successful
        // auth response.
        EventHub.getInstance().notifyDataCleared();
    }
}
