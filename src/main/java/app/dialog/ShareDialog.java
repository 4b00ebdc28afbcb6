/*
 * Shows a share sheet pinned to the bottom of the screen at full width with a transparent
 * background. Each share target reports through the inherited callback, one hook per target, and
 * then closes; cancel just closes. The dialog uses the base class's default style.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import wendu.dsbridge.R;

public class ShareDialog extends BaseDialog {

    public ShareDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity);
    }

    @Override
    public void configureWindow(Window window) {
        window.setBackgroundDrawableResource(R.color.transparent);
        // Gravity bottom with MATCH_PARENT width and WRAP_CONTENT height makes the window a
        // full-width sheet only as tall as its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void bindViews() {
        findViewById(cn.mirelin.boxfun.R.id.view_wechat_friend).setOnClickListener(this);
        findViewById(cn.mirelin.boxfun.R.id.view_wechat_circle).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    @Override
    public void onClick(View view) {
        // Base click handling runs before the share-specific branches.
        super.onClick(view);
        switch (view.getId()) {
            case cn.mirelin.boxfun.R.id.view_wechat_friend:
                // The friend target reports through onChange and the circle target through
                // onOperation; with no callback set, both simply close the dialog.
                if (callback != null) {
                    callback.onChange();
                }
                dismiss();
                break;
            case cn.mirelin.boxfun.R.id.view_wechat_circle:
                if (callback != null) {
                    callback.onOperation();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_share;
    }
}
