/*
 * Shows the trigger notice with an ad. The close icon dismisses it, while the operation button
 * hands the action to the dialog's callback and leaves the dialog open.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import cn.mirelin.boxfun.R;

public class HiddenBoxTriggerDialog extends BaseDialog {

    @SuppressLint({"WrongConstant"})
    public HiddenBoxTriggerDialog(@NonNull Activity context) {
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
        return R.layout.dialog_hidden_box_trigger;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_operation:
                // With no callback set, the button does nothing.
                if (callback != null) {
                    callback.onOperation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupExtra() {

    }
}
