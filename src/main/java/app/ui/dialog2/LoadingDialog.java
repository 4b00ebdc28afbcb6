package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.AppContext;
import cn.mirelin.boxfun.R;

/**
 * The one loading indicator shown over the screen while a request runs.
 */
public class LoadingDialog extends Dialog {

    public static LoadingDialog current;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.dialog_20);
        setContentView(R.layout.dialog_loading);
        setOwnerActivity(activity);
    }

    public static void showLoading(Activity activity, boolean cancelable) {
        showLoadingWithHint(activity, cancelable, null);
    }

    /**
     * Shows the indicator with a hint below it, replacing one already shown; nothing when the
     * Activity is going away.
     */
    public static void showLoadingWithHint(Activity activity, boolean cancelable, String hint) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissLoading();
        current = new LoadingDialog(activity);
        current.setCancelable(cancelable);
        current.setCanceledOnTouchOutside(false);
        TextView hintView = current.findViewById(R.id.tv_hint);
        hintView.setText(hint);
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        current.show();
    }

    /**
     * Dismisses the indicator on the main thread; callable from any thread.
     */
    public static void dismissLoadingAsync() {
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    public static void dismissLoading() {
        LoadingDialog dialog = current;
        current = null;
        if (dialog != null && dialog.isShowing() && !dialog.getOwnerActivity().isDestroyed()) {
            dialog.dismiss();
        }
    }
}
