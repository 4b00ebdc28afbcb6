/*
 * Runs the launch flow: privacy consent, a permission step, then a login check that either opens
 * the welcome ad screen or reveals a WeChat register or login button. onCreate shows consent
 * (showPrivacyDialog) or goes straight to checkPermissions, and every permission outcome ends in
 * enterMain. enterMain calls goToAd when a login is cached; otherwise it asks the server through
 * BoxApi.registerLogin. A button tap sets awaitingWechatLogin and requests WeChat authorization,
 * and the result comes back through onResult from EventHub.
 */
package cn.mirelin.boxfun.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.lanlelin.adunion.ui.activity.WelcomeAdActivity;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.UserDto;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.ui.dialog.ExplainDialog;
import app.privacy.PrivacyHelper;
import app.core.AppContext;
import app.net.callback.ResponseListener;
import app.permission.PermissionHelper;
import app.permission.PermissionRequest;
import app.ui.dialog2.LoadingDialog;
import app.util2.AppUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;
import app.listener.EventHub;
import app.common.AppStartupHelper;
import app.common.CacheStore;
import app.common.WeChatShare;
import app.boxapi.BoxApi;
import app.boxapi.BlindBoxManager;

public class WelcomeActivity extends BaseActivity implements EventHub.ResultListener {

    /**
     * Made visible by enterMain for a cancelled account; while loginView stays hidden, a WeChat
     * result is used to bind an account.
     */
    public View registerView;
    /**
     * Made visible by enterMain for a logged-out account; its visibility when onResult runs
     * chooses autoLogin over bindWechatAccount.
     */
    public View loginView;

    /**
     * Set by either button before the WeChat request; onResult ignores every result while it is
     * false.
     */
    public boolean awaitingWechatLogin;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    public void clear() {

    }

    /**
     * Both buttons send the same auth request, and onResult decides the follow-up. super still
     * handles the shared back and close ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_register:
            case R.id.ll_login: {
                awaitingWechatLogin = true;
                WeChatShare.getInstance().sendAuthRequest();
                break;
            }
        }
    }

    /**
     * initViews has to run first because checkPermissions can reach enterMain synchronously, and
     * enterMain touches both views. The result listener is registered on every launch, whether or
     * not consent was given.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        initViews();

        if (PrivacyHelper.isPrivacyAgreed(this)) {
            checkPermissions();
        } else {
            showPrivacyDialog();
        }

        registerWechat(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerWechat(false);
    }

    // Receives the WeChat authorization result
    @Override
    public void onResult(Object result) {
        // With loginView visible the result object is not read and BoxApi.login runs. Otherwise
        // the result must be a SendAuth.Resp, or the cast throws ClassCastException, and its code
        // is sent for binding before the flag is cleared.
        if (awaitingWechatLogin) {
            if (loginView.getVisibility() == View.VISIBLE) {
                autoLogin(mActivity);
            } else {
                bindWechatAccount((SendAuth.Resp) result);
                awaitingWechatLogin = false;
            }
        }
    }

    /**
     * Channels accepted by AppStartupHelper get the throttled explain-dialog flow. Others are
     * asked for phone state, location and storage at once, and granted, rationale and denied all
     * lead to enterMain.
     */
    public final void checkPermissions() {
        if (AppStartupHelper.isSupportedChannel(mContext)) {
            checkPrivacyPermissions();
        } else {
            final PermissionRequest request = PermissionRequest.of(mActivity);
            request.setPermissions(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            request.setShowSettings(false);
            request.setDeniedMessage(getString(R.string.permission_storage_define));
            request.setDeniedHint(getString(R.string.permission_set_storage_title));
            request.setCallback(new PermissionHelper.PermissionCallback() {

                @Override
                public void onGranted(Object source, int requestCodeWhat) {
                    LogUtils.logHttp("permissionCheck doExecuteSuccess");
                    enterMain();
                }

                @Override
                public void onRationale(Object source, int requestCodeWhat) {
                    LogUtils.logHttp("permissionCheck doExecuteFailAsNeverAskAgain");
                    enterMain();
                }

                @Override
                public void onDenied(Object source, int requestCodeWhat) {
                    LogUtils.logHttp("permissionCheck doExecuteFail");
                    enterMain();
                }
            });
            request.request();
        }
    }

    public final void initViews() {
        registerView = findViewById(R.id.ll_register);
        registerView.setOnClickListener(this);
        loginView = findViewById(R.id.ll_login);
        loginView.setOnClickListener(this);
    }

    /**
     * Sends the authorization code to the server. On success it refreshes user info,
     * fetchUseRedInfo and the blind box state, then leaves through goToAd.
     */
    public final void bindWechatAccount(SendAuth.Resp respData) {
        BoxApi.bindAccount(mActivity, respData.code, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object data2) {
                ToastUtils.showShortToast(AppContext.getString(R.string.bind_phone_wechat_bind_success));
                Context context = AppContext.getCurrentContext();
                BoxApi.getUserInfo(context);
                BoxApi.fetchUseRedInfo(context);
                BlindBoxManager.getInstance().refresh();
                goToAd();
            }

            @Override
            public void onErrorResponse(ResponseBean errorData) {

            }
        });
    }

    /**
     * Shows loading and dismisses it on both outcomes; only a successful login fetches user data
     * and continues to goToAd.
     */
    public final void autoLogin(Activity activity) {
        LoadingDialog.showLoading(activity, false);
        BoxApi.login(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                LoadingDialog.dismissLoadingAsync();
                Context context = AppContext.getCurrentContext();
                BoxApi.getUserInfo(context);
                BoxApi.fetchUseRedInfo(context);
                goToAd();
            }

            @Override
            public void onErrorResponse(ResponseBean errorData) {
                LoadingDialog.dismissLoadingAsync();
            }
        });
    }

    /**
     * Called with true in onCreate and false in onDestroy, so this activity sits on EventHub's
     * result listeners only while it exists.
     */
    public final void registerWechat(boolean register) {
        if (register) {
            EventHub.getInstance().addResultListener(this);
        } else {
            EventHub.getInstance().removeResultListener(this);
        }
    }

    /**
     * Reached from the explain dialog's confirm button. It leaves out location, and a grant also
     * marks the prompt as shown and lets the ad SDK helper ask for its own permissions before
     * enterMain.
     */
    public final void requestStoragePermissions() {
        final PermissionRequest request = PermissionRequest.of(mActivity);
        request.setPermissions(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        request.setShowSettings(false);
        request.setDeniedMessage(getString(R.string.permission_storage_define));
        request.setDeniedHint(getString(R.string.permission_set_storage_title));
        request.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(Object source, int requestCodeWhat) {
                CacheStore.setPhoneStorageShown(mActivity, true);
                LogUtils.logHttp("permissionCheck doExecuteSuccess");
                TTAdSdkUtil.requestPermissionIfNecessary(mActivity);
                enterMain();
            }

            @Override
            public void onRationale(Object source, int requestCodeWhat) {
                LogUtils.logHttp("permissionCheck doExecuteFailAsNeverAskAgain");
                enterMain();
            }

            @Override
            public void onDenied(Object source, int requestCodeWhat) {
                LogUtils.logHttp("permissionCheck doExecuteFail");
                enterMain();
            }
        });
        request.request();
    }

    /**
     * A count above zero means the prompt appeared before; it then proceeds only when CacheStore
     * reports a new prompt is due. On the first run the count is 0, so the due check is skipped.
     */
    public final void checkPrivacyPermissions() {
        long cacheShowTime = CacheStore.getPermissionTimes(mActivity);
        if (cacheShowTime > 0) {
            if (!CacheStore.isPermissionPromptDue(mActivity)) {
                LogUtils.logHttp("not 48h over");
                enterMain();
                return;
            }
        }
        // Count and time are recorded before the dialog shows, so the prompt counts as shown even
        // if the user leaves without choosing.
        CacheStore.increasePermissionTimes(mActivity);
        CacheStore.setLastPermissionShowTime(mActivity);
        boolean phoneStorageShowed = CacheStore.isPhoneStorageShowed(mActivity);
        // Shown only while the flag is false. Each button sets the flag; only confirm goes on to
        // request permissions, while close and refuse go straight to enterMain.
        if (!phoneStorageShowed) {
            ExplainDialog dialog = new ExplainDialog(this);
            dialog.setTitleText(AppUtils.getAppName(mActivity) + "\u9700\u8981\u7533\u8bf7\u4e0b\u5217\u6743\u9650");
            dialog.setListener(new ExplainDialog.ExplainListener() {
                @Override
                public void onClose() {
                    CacheStore.setPhoneStorageShown(mActivity, true);
                    enterMain();
                }

                @Override
                public void onRefuse() {
                    CacheStore.setPhoneStorageShown(mActivity, true);
                    enterMain();
                }

                @Override
                public void onConfirm() {
                    CacheStore.setPhoneStorageShown(mActivity, true);
                    requestStoragePermissions();
                }
            });
            dialog.show();
        } else {
            enterMain();
        }
    }

    /**
     * Finishing here keeps back navigation from returning to this screen.
     */
    public final void goToAd() {
        WelcomeAdActivity.startWelcomeAd(mActivity);
        finish();
    }

    /**
     * Only the consent callback continues. It initializes libraries, turns on the push and
     * recommend-content flags, then runs checkPermissions.
     */
    public final void showPrivacyDialog() {
        PrivacyHelper.requestPrivacyConsent(mContext,
                AppContext.getString(R.string.protocol_privacy_agreement),
                AppContext.getString(R.string.protocol_user_agreement), new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean beanError) {

            }

            @Override
            public void onSuccessResponse(Object result) {
                AppStartupHelper.initLibraries(mContext);
                CacheStore.setPushSwitchOpen(mActivity, true);
                CacheStore.setRecommendContent(mActivity, true);
                checkPermissions();
            }
        });
    }

    /**
     * Analytics init runs on every call. A failed registerLogin request also goes to goToAd, so a
     * network error does not hold the user on this screen.
     */
    public final void enterMain() {
        AppStartupHelper.initAnalytics(mContext);
        boolean logined = CacheStore.isLogined(mContext);
        if (logined) {
            goToAd();
        } else {
            BoxApi.registerLogin(mContext, new ResponseListener() {
                @Override
                public void onErrorResponse(ResponseBean beanError) {
                    goToAd();
                }

                @Override
                public void onSuccessResponse(Object result) {
                    // The cast to AppResponseDto is checked at runtime but its type argument is
                    // not, so a different payload type fails where data is read; data must be
                    // non-null.
                    AppResponseDto<UserDto> user = (AppResponseDto<UserDto>) result;
                    UserDto userDto = user.data;
                    // Cancellation is tested before logout, so an account reporting both shows
                    // only registerView.
                    if (userDto.isAccountCancellation()) {
                        registerView.setVisibility(View.VISIBLE);
                    } else if (userDto.isLogout()) {
                        loginView.setVisibility(View.VISIBLE);
                    } else {
                        goToAd();
                    }
                }
            });
        }
    }
}
