/*
 * Dialog showing an image and a text line, with a confirm control and a close control; an ad is
 * shown when a non-empty adId is passed. Only confirm reaches the callback, through onOperation,
 * and close just dismisses. This dialog keeps the default cancelability and delegates window setup
 * to setTransparentWindow.
 */
package app.collect.card.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.mirelin.boxfun.R;

/**
 * 收集碎片对话框
 */
public class ReceiveDebrisDialog extends BaseDialog {

    public ImageView titleImage;
    public TextView contentText;

    public ReceiveDebrisDialog(@NonNull Activity context, String adId) {
        super(context, R.style.dialog_40);
        if (!TextUtils.isEmpty(adId)) {
            showAd(adId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_receive_debris;
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        titleImage = findViewById(R.id.iv_image);
        contentText = findViewById(R.id.tv_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    /**
     * contentText and titleImage are assigned in bindViews, so these setters need bindViews to
     * have run first.
     */
    public void setContentText(CharSequence text) {
        contentText.setText(text);
    }

    public void setImageResource(@DrawableRes int resId) {
        titleImage.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Close dismisses without notifying the callback.
                dismiss();
                break;
            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onOperation();
                }
                dismiss();
                break;
        }

        // This runs after the switch for every click, including the two handled ids, so
        // BaseDialog's click handling follows the dismiss.
        super.onClick(v);
    }
}
