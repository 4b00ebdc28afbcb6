/*
 * Full-screen dialog for an update prompt, with scrollable description text and two buttons.
 * bindViews finds the three text views and registers the dialog as their click listener. onClick
 * forwards the cancel button to callback.onChange and the confirm button to callback.onOperation,
 * and the text setters write straight into the bound views.
 */
package app.update.ui;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import wendu.dsbridge.R;

/**
 * 更新版本
 */

public class VersionUpdateDialog extends BaseDialog {
    /**
     * These fields are assigned only in bindViews, so the text setters need bindViews to have run
     * first or they dereference null.
     */
    public TextView cancelView;
    public TextView confirmView;
    public TextView contentView;

    public VersionUpdateDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_version_update;
    }

    @Override
    public void configureWindow(Window window) {
        // The window fills the screen with a translucent black background and centers its content.
        window.setBackgroundDrawableResource(R.color.translucent_60_black);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void bindViews() {
        TextView titleView = findViewById(cn.mirelin.boxfun.R.id.tv_version_update_title);
        contentView = findViewById(cn.mirelin.boxfun.R.id.tv_version_update_content);
        cancelView = findViewById(cn.mirelin.boxfun.R.id.tv_version_update_cancel);
        confirmView = findViewById(cn.mirelin.boxfun.R.id.tv_version_update_confirm);
        // 让TextView可以滚动
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Both buttons report to this dialog's onClick, which picks the callback method by view
        // id.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. If no callback is set, clicks call nothing further here.
        super.onClick(v);
        switch (v.getId()) {
            case cn.mirelin.boxfun.R.id.tv_version_update_cancel:
                if (null != callback) {
                    callback.onChange();
                }
                break;

            case cn.mirelin.boxfun.R.id.tv_version_update_confirm:
                if (null != callback) {
                    callback.onOperation();
                }
                break;
        }
    }

}
