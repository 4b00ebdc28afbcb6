/*
 * Shows the logged-in user's profile (avatar, nickname, account ID and WeChat binding state) and
 * offers logout, account cancellation, nickname editing, ID copying and WeChat binding. initViews
 * wires the rows and then fills them from the cached UserDto in GlobalInfoStore, and the same fill
 * runs again whenever a UserUIEvent arrives. Binding WeChat takes two steps: tapping the unbound
 * row sets awaitingWeChatAuth and sends an auth request, and the SendAuth.Resp comes back later
 * through the EventHub result listener registered in onCreate and removed in onDestroy.
 * hasBoundWeChat, refreshed on each fill, decides whether that tap does anything.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import com.misano.library.view.XMCircleImageView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.UserUIEvent;
import cn.mirelin.boxfun.data.model.UserDto;
import cn.mirelin.boxfun.ui.activity.base.BaseEventActivity;
import cn.mirelin.boxfun.ui.widget.ItemTabDataView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.account.api.AccountApi;
import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.ToastUtils;
import app.text.ClipboardUtils;
import app.ui.UiUtils;
import app.common.AppStartupHelper;
import app.common.CacheStore;
import app.common.CommonUtils;
import app.common.GlobalInfoStore;
import app.common.ImageLoadUtils;
import app.common.WeChatShare;
import app.listener.EventHub;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseEventActivity implements EventHub.ResultListener {

    public XMCircleImageView avatarView;
    public ItemTabDataView nicknameItem;
    public ItemTabDataView uidItem;
    public ItemTabDataView wechatItem;

    // 微信授权
    public boolean hasBoundWeChat;
    /**
     * Set just before the auth request is sent and cleared once its response has been handed to
     * bindWeChat; while it is false, results delivered to onResult are ignored.
     */
    public boolean awaitingWeChatAuth;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    /**
     * 微信授权登陆回调
     */
    @Override
    public void onResult(Object arg1) {
        // The hub may deliver results this screen did not ask for, so only a result that arrives
        // after this screen's own request is taken. That result is assumed to be a SendAuth.Resp.
        if (awaitingWeChatAuth) {
            SendAuth.Resp resp = (SendAuth.Resp) arg1;
            bindWeChat(resp);
            // Cleared as soon as the bind call has started, not when it finishes, so a second
            // result that arrives before another tap is ignored.
            awaitingWeChatAuth = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                showLogoutConfirm();
                break;
            case R.id.tv_cancellation:
                CancellationConfirmActivity.start(mActivity);
                break;
            // Any other id, such as iv_back wired in initViews, goes to the base class handler.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_data);
        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);

        initViews();

        // Paired with removeResultListener in onDestroy, so this activity receives results only
        // between creation and destruction.
        EventHub.getInstance().addResultListener(this);
    }

    @Override
    public void clear() {

    }

    @Override
    public void onDestroy() {
        EventHub.getInstance().removeResultListener(this);
        AppStartupHelper.clearMemory(this);

        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // 刷新界面
        if (event instanceof UserUIEvent) {
            // The event's contents are not read; the rows are rebuilt from the cached UserDto.
            refreshUserInfo();
        }
    }

    public final void refreshUserInfo() {
        // When logged out, or when no user is cached, the rows keep what they already showed, for
        // example empty text right after initViews.
        if (!CacheStore.isLogined(mContext)) {
            return;
        }
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }
        fillUserInfo(userDto);
    }

    public final void initViews() {
        // 头像
        avatarView = findViewById(R.id.iv_head);

        // 昵称
        nicknameItem = findViewById(R.id.itdv_name);
        nicknameItem.setTitleText(AppContext.getString(R.string.personal_data_nickname));
        nicknameItem.setMoreVisibility(true);
        nicknameItem.setDelegate(new ItemTabDataView.ClickDelegate() {
            @Override
            public void onItemClick() {
                // The row text is set by fillUserInfo. Before that it is empty, and the tap is
                // ignored.
                String text = nicknameItem.getContentText();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The current nickname is passed on, so the edit screen starts from what this row
                // shows.
                ModifyNameActivity.start(mActivity, text);
            }
        });

        // 用户 ID
        uidItem = findViewById(R.id.itdv_uid);
        uidItem.setTitleText(AppContext.getString(R.string.personal_data_id));
        // No arrow on this row. Tapping it copies the ID with a success message, and does nothing
        // while the ID is still empty.
        uidItem.setMoreVisibility(false);
        uidItem.setDelegate(new ItemTabDataView.ClickDelegate() {
            @Override
            public void onItemClick() {
                String text = uidItem.getContentText();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                ClipboardUtils.copyToClipboard(mActivity,
                        text, AppContext.getString(R.string.personal_data_id_copy_success));
            }
        });

        // 微信
        wechatItem = findViewById(R.id.itdv_wechat);
        wechatItem.setTitleText(AppContext.getString(R.string.personal_data_wechat));
        wechatItem.setDelegate(new ItemTabDataView.ClickDelegate() {
            @Override
            public void onItemClick() {
                // hasBoundWeChat comes from the last fillUserInfo. Before any fill it is false, so
                // a tap then still sends a request.
                if (!hasBoundWeChat) {
                    // Must be set before sending, so that the response arriving later through
                    // onResult is accepted.
                    awaitingWeChatAuth = true;
                    WeChatShare.getInstance().sendAuthRequest();
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_cancellation).setOnClickListener(this);

        // Fills the rows once at startup. Later fills come from UserUIEvent.
        refreshUserInfo();
    }

    /**
     * 微信绑定
     *
     * @param resp 授权回应
     */
    public final void bindWeChat(SendAuth.Resp resp) {
        // The auth code from the WeChat response goes to the third-party login call. Success only
        // shows a toast and does not refill the rows or change hasBoundWeChat, so the row changes
        // only when a later fill runs.
        AccountApi.loginWithThirdParty(mActivity, resp.code, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object arg0) {
                ToastUtils.showShortToast(AppContext.getString(R.string.bind_phone_wechat_bind_success));
            }

            // A failure leaves the rows and both flags as they were.
            @Override
            public void onErrorResponse(ResponseBean arg0) {

            }
        });
    }

    /**
     * 显示退出登陆信息
     */
    public final void showLogoutConfirm() {
        TipDialog dialog = new TipDialog(mActivity);
        dialog.setContent("您确认退出登陆吗");
        dialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                // Confirming hands this activity to CommonUtils.fetchAndEnter.
                CommonUtils.fetchAndEnter(mActivity);
            }
        });
        dialog.show();
    }

    /**
     * 获取并且填充 用户 信息
     */
    public final void fillUserInfo(UserDto userDto) {

        // An empty avatar URL skips the load, so the view keeps its current image.
        if (!TextUtils.isEmpty(userDto.getHeadAvatar())) {
            ImageLoadUtils.loadAvatar(mActivity, userDto.getHeadAvatar(), avatarView);
        }
        // 用户昵称
        nicknameItem.setContentText(userDto.getNickname());
        // 用户 ID
        uidItem.setContentText(userDto.getAccountCode());

        // 微信
        if (userDto.hasBindWeChat()) {
            // Each branch sets only its own attributes. Text colour and arrow visibility carry
            // over from whatever was set on the row before.
            wechatItem.setContentText(AppContext.getString(R.string.personal_data_has_bind));
            wechatItem.setMoreVisibility(false);
        } else {
            wechatItem.setContentTextColor(getResources().getColor(R.color.personal_unbind_text_color));
            wechatItem.setContentText(AppContext.getString(R.string.personal_data_unbound));
        }

        userDto.hasBindPhone();

        // Taken from the same UserDto as the rows above. The WeChat row's tap handler reads it.
        hasBoundWeChat = userDto.hasBindWeChat();
    }
}
