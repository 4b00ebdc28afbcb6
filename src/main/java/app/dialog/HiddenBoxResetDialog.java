/*
 * Shows the reset notice with an ad and closes on any tap, whether on the close icon or the
 * operation button. HiddenBoxActivateDialog starts its server refresh when this dialog is shown
 * and reloads its boxes when it is dismissed.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import cn.mirelin.boxfun.R;

public class HiddenBoxResetDialog extends BaseDialog {

    @SuppressLint({"WrongConstant"})
    public HiddenBoxResetDialog(@NonNull Activity context) {
        super(context, wendu.dsbridge.R.style.dialog_40);
        showAd("tp031");
    }

    @Override
    protected void configureWindow(@NonNull Window window) {
        setTransparentWindow(window);
    }

    @Override
    protected void bindViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hidden_box_reset;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void setupExtra() {

    }
}
