/*
 * An agreement dialog with a title, body text, and cancel and confirm buttons whose labels callers
 * set. initView runs from the constructor to inflate the layout, size the window and wire the
 * clicks, so the setters work right after construction. A click dismisses this dialog first and
 * then calls the PrivacyListener. Any dialog the handler shows therefore appears after this one
 * has closed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.util2.ScreenUtil;
import app.util2.UrlLinkMovementMethod;

import wendu.dsbridge.R;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    public TextView cancelView;
    public TextView confirmView;
    public TextView contentView;
    public TextView titleView;
    /**
     * Assigned before initView runs, because initView reads it for the screen width and the
     * movement method.
     */
    public Context context;

    public PrivacyListener listener;

    public PrivacyDialog(Context context) {
        super(context, R.style.dialog_20);
        this.context = context;
        initView();
    }

    public final void initView() {
        setContentView(cn.mirelin.boxfun.R.layout.dialog_privacyagreement);
        setCancelable(false);
        // A transparent window background means only the layout's own background is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //调整显示宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the screen width, truncated, e.g. 1080 px gives 864.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        getWindow().setAttributes(lp);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // This makes the links in the body text respond to taps. Body text set later through
        // setContentText uses it too.
        contentView.setMovementMethod(new UrlLinkMovementMethod(context));

        View lineView = findViewById(R.id.tv_divider);
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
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

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        // dismiss runs before the callback in both branches. Ids other than the two buttons are
        // ignored.
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }


    public interface PrivacyListener {
        void onCancel();

        void onConfirm();
    }
}
