/*
 * Loads the sign-in configuration from the server and decides, on entry, whether to show the daily
 * sign-in dialog. loadSignInInfo stores the reply's SignVo in SignInConfigManager and then posts a
 * change event. checkSignIn reads that stored state: a logged-in user who has not signed today
 * gets the dialog, and anyone else goes straight to fetchHiddenBox. In the dialog case,
 * fetchHiddenBox runs when the dialog is dismissed, so both paths end there.
 */
package app.signin;

import android.app.Activity;
import android.content.DialogInterface;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.sign_in.model.SignVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;

import app.boxapi.BoxApi;
import app.boxapi.HiddenBoxManager;
import app.common.CacheStore;
import app.common.EventDispatcher;
import app.core.AppContext;
import app.dialog.BaseDialog;
import app.net.callback.ResponseListener;
import app.signin.dialog.SignInDialog;
import app.signin2.SignInConfigManager;

public class SignInHelper {

    public static void loadSignInInfo() {
        BoxApi.getSignInfo(AppContext.getContext(), new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                AppResponseDto<SignVo> responseDto = (AppResponseDto<SignVo>) response;
                SignVo signVo = responseDto.data;
                // The config is saved before the event is posted, so listeners that read the
                // manager see the new value. The data field is passed on even when it is null.
                SignInConfigManager.getInstance().saveConfig(signVo);
                EventDispatcher.postSignConfigChangeEvent();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }


    public static void checkSignIn(final Activity activity) {
        if (CacheStore.isLogined(activity) &&
                !SignInConfigManager.getInstance().hasSignedToday()) {// 未签到,弹窗显示签到界面
            showSignInDialog(activity);
        } else {
            HiddenBoxManager.getInstance().fetchHiddenBox();
        }
    }

    public static void showSignInDialog(final Activity activity) {
        // "tp015" is the ad position code; SignInDialog shows an ad for it because it is
        // non-empty.
        BaseDialog signInDialog = new SignInDialog(activity, "tp015");
        signInDialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                HiddenBoxManager.getInstance().fetchHiddenBox();
            }
        });
        signInDialog.show();
    }
}
