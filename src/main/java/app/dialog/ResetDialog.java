/*
 * Shows a confirmation popup with an ad for the given key placed on construction. Close and cancel
 * only dismiss, while confirm calls the callback's onOperation, when a callback is set, before
 * dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import wendu.dsbridge.R;

public class ResetDialog extends BaseDialog {
    public ResetDialog(@NonNull Activity activity, String adKey) {
        super(activity, R.style.dialog_40);
        // Called once the super constructor has set the layout, so the ad containers can be found;
        // a null or empty key skips the ad.
        showAd(adKey);
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_blind_box_reset;
    }

    @Override
    public void setupExtra() {

    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == cn.mirelin.boxfun.R.id.iv_close) {
            this.dismiss();
        } else if (viewId == R.id.tv_cancel) {
            this.dismiss();
        } else if (viewId == R.id.tv_confirm) {
            if (callback != null) {
                callback.onOperation();
            }
            this.dismiss();
        }
    }
}
