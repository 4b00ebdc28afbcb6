/*
 * Binds the user's WeChat account. On creation it starts a WeChat authorization request through
 * WeChatShare and registers with EventHub for the answer. When EventHub delivers a result, its
 * code is sent to BoxApi.bindAccount. On success a toast is shown, a bind event is posted and the
 * screen closes; on error it closes without a message. The listener is removed in onDestroy.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.ToastUtils;
import app.boxapi.BoxApi;
import app.listener.EventHub;
import app.common.EventDispatcher;
import app.common.WeChatShare;

public class WechatBindActivity extends BaseActivity implements EventHub.ResultListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WechatBindActivity.class));
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind);

        initViews();
        setTranslucentStatus();
        clearWechatSession();
        // Registration lasts from here until onDestroy, so the hub does not keep calling this
        // activity after it is destroyed.
        setListening(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setListening(false);
    }

    private void initViews() {

    }

    //使状态栏半透明
    private void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Starts WeChat authorization; the answer arrives later through onResult.
     */
    private void clearWechatSession() {
        WeChatShare.getInstance().sendAuthRequest();
    }

    private void setListening(boolean targetState) {
        if (targetState) {
            EventHub.getInstance().addResultListener(this);
        } else {
            EventHub.getInstance().removeResultListener(this);
        }
    }

    @Override
    public void onResult(Object data) {
        bindWithAuthCode((SendAuth.Resp) data);
    }

    /**
     * 通过授权码绑定微信
     */
    private void bindWithAuthCode(SendAuth.Resp authResp) {
        BoxApi.bindAccount(mActivity, authResp.code, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                finish();
            }

            @Override
            public void onSuccessResponse(Object obj) {
                ToastUtils.showShortToast(AppContext.getString(R.string.bind_phone_wechat_bind_success));
                EventDispatcher.postWechatBindEvent();
                finish();
            }
        });
    }

    @Override
    public void clear() {
        finish();
    }
}
