/*
 * Runs the privacy-consent flow. requestPrivacyConsent calls the listener at once when the flag
 * stored under "PrivacyAgreementKey" is true; otherwise it shows the agreement dialog. Agreeing
 * notifies the listener with the key and stores the flag. Declining opens an exit dialog, which
 * either finishes every activity through ActivityStack or reopens the agreement dialog. The two
 * dialogs therefore alternate until the user agrees or exits.
 */
package app.privacy;

import android.content.Context;
import android.text.Html;

import app.core.ActivityStack;
import app.net.callback.ResponseListener;
import app.ui.dialog.PrivacyDialog;
import app.util2.AppUtils;
import app.util2.PrefsUtils;

public class PrivacyHelper {

    /**
     * Delegates to showExitDialog. The agreement dialog's cancel handler calls it.
     */
    public static void showExit(Context context, String key, String privacy, String user, ResponseListener listener) {
        PrivacyHelper.showExitDialog(context, key, privacy, user, listener);
    }

    public static void showPrivacy(Context context, String key, String privacy, String user, ResponseListener listener) {
        PrivacyHelper.showPrivacyDialog(context, key, privacy, user, listener);
    }

    public static void requestPrivacyConsent(Context context, String privacy, String user, ResponseListener listener) {
        String key = "PrivacyAgreementKey";
        // This is the same key that isPrivacyAgreed reads and the confirm handler writes. When
        // consent is already stored, the listener runs directly inside this call and no dialog
        // appears.
        if (PrefsUtils.getBooleanPref(context, key)) {
            listener.onSuccessResponse(key);
        } else {
            PrivacyHelper.showPrivacyDialog(context, key, privacy, user, listener);
        }
    }

    public static boolean isPrivacyAgreed(Context context) {
        String key = "PrivacyAgreementKey";
        if (PrefsUtils.getBooleanPref(context, key)) {
            return true;
        }
        return false;
    }

    public static void showPrivacyDialog(final Context context, final String key, final String privacy, final String user, final ResponseListener listener) {
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setTitleText("用户协议及隐私政策");
        // The format arguments fill in the app name, then the user-agreement link, then the
        // privacy-policy link. Html.fromHtml turns the anchors into spans that the dialog's
        // movement method handles.
        dialog.setContentText(Html.fromHtml(String.format("尊敬的%s用户：我们尊重并保护您的个人隐私，为保障您的权益，请在注册登录前完整阅读并充分" +
                "理解<a href=\"%s\">《用户协议》</a>和<a href=\"%s\">《隐私政策》</a>以帮助您了解维护自己隐私权的方式，" +
                "一但您开始使用本软件服务，我们将按照上述内容中约定的权利和义务来处理您的个人信息。点击“ 同意\" 即表示您已阅读并接受上述内容之约定条款，然后我们将继续为您提供服务。"
                        , AppUtils.getAppName(context), user, privacy)));
        dialog.setCancelText("不同意");
        dialog.setConfirmText("同意");
        dialog.setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onCancel() {
                PrivacyHelper.showExit(context, key, privacy, user, listener);
            }

            @Override
            public void onConfirm() {
                // The flag is written right after the listener returns. Later calls to
                // requestPrivacyConsent or isPrivacyAgreed then skip the dialog.
                listener.onSuccessResponse(key);
                PrefsUtils.putBooleanPref(context, key, true);
            }
        });
        dialog.show();
    }

    public static void showExitDialog(final Context context, final String key, final String privacy, final String user, final ResponseListener listener) {
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setTitleText("提示");
        dialog.setContentText("非常抱歉给您带来困扰， 没有您的同意我们无法继续为您提供服务。确定退出吗？");
        dialog.setCancelText("退出应用");
        dialog.setConfirmText("我再想想");
        dialog.setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onCancel() {
                // The exit choice finishes every activity tracked by ActivityStack, and the
                // listener is never called.
                ActivityStack.getInstance().finishAll();
            }

            @Override
            public void onConfirm() {
                // Choosing to reconsider reopens the agreement dialog with the same key, links and
                // listener.
                PrivacyHelper.showPrivacy(context, key, privacy, user, listener);
            }
        });
        dialog.show();
    }
}
