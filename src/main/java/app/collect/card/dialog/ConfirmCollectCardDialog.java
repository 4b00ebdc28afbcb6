/*
 * Full-screen confirmation dialog for card collection, with a title image, content image, content
 * text and cancel/confirm buttons. bindViews looks up the views and keeps them in public fields.
 * The setters below write to those fields, so they work only after bindViews has run. Each
 * clickable view reports to the shared callback through a different method and then dismisses the
 * dialog.
 */
package app.collect.card.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.common.ImageLoadUtils;
import app.dialog.BaseDialog;

import cn.mirelin.boxfun.R;

public class ConfirmCollectCardDialog extends BaseDialog {

    public TextView cancelButton;
    public TextView confirmButton;
    public TextView contentText;
    public ImageView contentImage;
    public ImageView titleImage;

    public ConfirmCollectCardDialog(Activity context) {
        this(context, null);
    }

    /**
     * When adId is non-empty, showAd from BaseDialog is called with it; a null or empty id shows
     * no ad.
     */
    public ConfirmCollectCardDialog(Activity context, String adId) {
        super(context, R.style.dialog_40);
        // The dialog is not cancelable, so back presses and outside touches do not close it; only
        // the close, cancel and confirm views do.
        setCancelable(false);
        if (!TextUtils.isEmpty( adId)) {
            showAd(adId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm2_collectcard;
    }

    @Override
    public void configureWindow(Window window) {
        // A transparent background plus MATCH_PARENT in both directions lets the layout draw its
        // own frame over the whole window.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void bindViews() {
        // The close icon is not kept in a field, because only its click listener is needed.
        findViewById(R.id.iv_close).setOnClickListener(this);
        titleImage = findViewById(R.id.iv_title);
        contentImage = findViewById(R.id.iv_content);
        contentText = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    /**
     * 设置提示信息
     */
    public void setContentText(CharSequence text) {
        contentText.setText(text);
    }

    public void loadContentImage(String  url) {
        // The image is loaded from url into contentImage with ImageLoadUtils' default settings,
        // using the context held by BaseDialog.
        ImageLoadUtils.loadImageDefault(context, url, contentImage);
    }

    /**
     * 设置确认按钮
     */
    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    /**
     * 设置标题
     */
    public void setTitleImage(@DrawableRes int resId) {
        titleImage.setImageResource(resId);

    }

    /**
     * 设置显示一个按钮（确认按钮）
     */
    public void  showConfirmOnly() {
        // GONE also frees the cancel button's space, unlike INVISIBLE.
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭
            case R.id.iv_close:
                if (callback != null) {
                    // Close reports onPayload with the string "close", so a callback can tell it
                    // apart from cancel (onChange) and confirm (onOperation).
                    callback.onPayload("close");
                }
                // Each branch dismisses whether or not a callback is set.
                dismiss();
                break;
            // 取消
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onChange();
                }
                dismiss();
                break;
            // 确认
            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onOperation();
                }
                dismiss();
                break;
        }
    }
}
