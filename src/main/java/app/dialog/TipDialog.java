/*
 * Shows a configurable tip with text, an optional icon and image, and cancel and confirm actions,
 * in the dialog_20 style with a transparent window. Callers fill it through the setters, which
 * touch views found in bindViews, so they must run after binding. Cancel choices report through
 * the inherited callback's onChange and confirm through onOperation, each then dismissing. An ad
 * is requested only when a non-empty extra placement string is passed.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.UiUtils;

import wendu.dsbridge.R;

/**
 * tip弹窗
 * 根据传入的文字来
 */
public class TipDialog extends BaseDialog {

    public TextView cancelText;
    public TextView confirmText;
    public TextView contentText;
    public ImageView tipsIcon;
    public ImageView contentImage;

    public TipDialog(@NonNull Activity ownerActivity) {
        // Passing null skips the ad request, since the empty check treats null as empty.
        this(ownerActivity, null);
    }

    public TipDialog(@NonNull Activity ownerActivity, String extra) {
        super(ownerActivity, R.style.dialog_20);

        if (!TextUtils.isEmpty(extra)) {
            showAd(extra);
        }

    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        contentText = findViewById(R.id.tv_content);
        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        tipsIcon = findViewById(cn.mirelin.boxfun.R.id.iv_tips);
        contentImage = findViewById(cn.mirelin.boxfun.R.id.iv_content);
        // Lets long content scroll inside the text view instead of being cut off.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        findViewById(cn.mirelin.boxfun.R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    public void setContent(CharSequence content) {
        contentText.setText(content);
        contentText.setVisibility(View.VISIBLE);
    }

    public void setContentGravity(int gravity) {
        contentText.setGravity(gravity);
    }

    public void setCancelText(CharSequence cancel) {
        // Visibility of the button is left to UiUtils.setTextOrGone together with the text.
        UiUtils.setTextOrGone(cancelText, cancel);
    }

    public void setConfirmText(CharSequence confirm) {
        UiUtils.setTextOrGone(confirmText, confirm);
    }

    /**
     * The image is made visible here, so a tip without an image never calls this.
     */
    public void setContentImage(int res) {
        contentImage.setVisibility(View.VISIBLE);
        contentImage.setImageResource(res);
    }

    public void setTipsIcon(int res) {
        // The icon is set as a background drawable, not as the image source, so it scales to the
        // view's bounds.
        tipsIcon.setBackgroundResource(res);
        tipsIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The close icon and the cancel text share the cancel path; with no callback set, each
        // path only dismisses.
        switch (view.getId()) {
            case cn.mirelin.boxfun.R.id.iv_cancel:
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onChange();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onOperation();
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_tip;
    }

}
