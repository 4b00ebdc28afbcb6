/*
 * Shows a not-cancel-guarded dialog in the dialog_40 style with a transparent window, and requests
 * an ad for placement "tp031" as soon as it is constructed; the close icon and the operation
 * button are the only views wired to clicks.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import wendu.dsbridge.R;

/**
 * 未成功开出宝箱
 */
public class OpenEmptyBoxDialog extends BaseDialog {

    @SuppressLint("WrongConstant")
    public OpenEmptyBoxDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity, R.style.dialog_40);
        showAd("tp031");
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
        findViewById(cn.mirelin.boxfun.R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Both registered views end up here, so either tap closes the dialog without checking
        // which one was pressed.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_open_empty_box;
    }

}
