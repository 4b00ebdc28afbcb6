/*
 * Shows a clock-in result popup in one of two forms. showChangeConfirm uses the first title image,
 * the change-confirm text, a visible change button and a continue label. showFailureDialog uses
 * the second image, the failure text, a hidden change button and a confirm label. Both build the
 * dialog with an ad key, fill it in and attach the callback before showing it. Close only
 * dismisses, while change and operation first notify the callback through onChange or onOperation
 * and then dismiss.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.AppContext;
import app.ui.UiUtils;

import wendu.dsbridge.R;

@SuppressLint("NonConstantResourceId")
public class ClockInDialog extends BaseDialog {
    public TextView contentText;
    public TextView changeButton, operationButton;
    public ImageView titleImage;

    public static void showChangeConfirm(@NonNull Activity activity, String adKey, DialogCallback callback) {
        ClockInDialog dialog = new ClockInDialog(activity, adKey);
        dialog.setSuccessImage();
        dialog.setContent(AppContext.getString(cn.mirelin.boxfun.R.string.clock_in_change_confirm_content));
        dialog.setChangeVisible(true);
        dialog.setOperationText(AppContext.getString(cn.mirelin.boxfun.R.string.clock_in_continue));
        dialog.setCallback(callback);
        dialog.show();
    }

    public static void showFailureDialog(@NonNull Activity activity, String adKey, DialogCallback callback) {
        ClockInDialog dialog = new ClockInDialog(activity, adKey);
        dialog.setFailureImage();
        dialog.setContent(AppContext.getString(cn.mirelin.boxfun.R.string.clock_in_failure_confirm_content));
        dialog.setChangeVisible(false);
        dialog.setOperationText(AppContext.getString(cn.mirelin.boxfun.R.string.text_confirm));
        dialog.setCallback(callback);
        dialog.show();
    }

    public ClockInDialog(@NonNull Activity activity, String adKey) {
        super(activity, R.style.dialog_40);
        // The ad is requested here because the layout is already set once super returns; a null or
        // empty key shows no ad.
        showAd(adKey);
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_clock_in;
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
        titleImage = findViewById(cn.mirelin.boxfun.R.id.iv_title);
        contentText = findViewById(R.id.tv_content);
        changeButton = findViewById(cn.mirelin.boxfun.R.id.tv_change);
        operationButton = findViewById(cn.mirelin.boxfun.R.id.tv_operation);
        findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
        changeButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
    }

    /**
     * These setters can run straight after construction, since bindViews has already looked up the
     * views inside the super constructor.
     */
    public void setSuccessImage() {
        titleImage.setImageResource(cn.mirelin.boxfun.R.mipmap.daka_wz_dakashibai);
    }

    public void setFailureImage() {
        titleImage.setImageResource(cn.mirelin.boxfun.R.mipmap.tc_wz_dakashibai);
    }

    public void setContent(CharSequence value) {
        contentText.setText(value);
    }

    public void setOperationText(CharSequence value) {
        operationButton.setText(value);
    }

    /**
     * The change label text is applied on every call, whether the button is shown or not.
     */
    public void setChangeVisible(boolean visible) {
        UiUtils.setVisibleOrGone(changeButton, visible);
        changeButton.setText(cn.mirelin.boxfun.R.string.clock_in_change);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == cn.mirelin.boxfun.R.id.iv_close) {
            this.dismiss();
        } else if (viewId == cn.mirelin.boxfun.R.id.tv_change) {
            if (callback != null) {
                callback.onChange();
            }
            this.dismiss();
        } else if (viewId == cn.mirelin.boxfun.R.id.tv_operation) {
            if (callback != null) {
                callback.onOperation();
            }
            this.dismiss();
        } else {
            // Any other id goes to BaseDialog, whose onClick does nothing.
            super.onClick(v);
        }
    }
}
