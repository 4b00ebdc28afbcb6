package app.ui.dialog2;

import android.app.Activity;

import app.ui.dialog.PrivacyDialog;

/**
 * A question with a cancel and a confirm button: the privacy dialog's layout and buttons.
 */
public class YesNoDialog extends PrivacyDialog {

    public Activity activity;

    public YesNoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setCancelableState(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Shows the dialog unless its Activity is already going away.
     */
    public void showSafely() {
        if (!activity.isFinishing()) {
            show();
        }
    }

    public interface YesNoListener extends PrivacyListener {
    }
}
