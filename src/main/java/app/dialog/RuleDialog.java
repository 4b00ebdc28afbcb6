/*
 * Shows rule text in a dialog_20 style dialog with a transparent window. The constructor requests
 * an ad only when the extra placement string is non-empty, setContent fills and reveals the text,
 * and the cancel icon closes the dialog after the base click handling runs.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import wendu.dsbridge.R;

public class RuleDialog extends BaseDialog {

    public TextView contentText;
    public ImageView cancelIcon;

    public RuleDialog(@NonNull Activity ownerActivity, String extra) {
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
        cancelIcon = findViewById(cn.mirelin.boxfun.R.id.iv_cancel);
        cancelIcon.setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    /**
     * Uses contentText from bindViews, so call it only after the views are bound; it also makes
     * the text visible.
     */
    public void setContent(CharSequence content) {
        contentText.setText(content);
        contentText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The base handler always runs first; only the cancel icon then closes the dialog.
        super.onClick(view);
        if (view.getId() == cn.mirelin.boxfun.R.id.iv_cancel) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_rule;
    }
}
