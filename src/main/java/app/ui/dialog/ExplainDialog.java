/*
 * A centred dialog that cannot be cancelled and explains a permission request. It offers close,
 * refuse and confirm buttons, and each one reports to an optional ExplainListener and then
 * dismisses the dialog. The constructor sets the layout and binds the views, so setTitleText works
 * right after construction. The listener is read only when a click arrives, so setListener may be
 * called at any point before that.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.util2.ScreenUtil;

import wendu.dsbridge.R;

public class ExplainDialog extends BaseDialog {

    public TextView titleView;
    public TextView refuseView;

    public ExplainListener listener;

    public ExplainDialog(Activity context) {
        super(context, R.style.DialogStyle);
        setContentView(cn.mirelin.boxfun.R.layout.dialog_explain_permission);
        // Because the dialog is not cancelable, the back key does not close it. The button
        // handlers are what dismiss it.
        setCancelable(false);
        bindViews();
    }

    @Override//设置视图布局
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_explain_permission;
    }

    @Override//默认样式处理
    public void configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 88% of the owner activity's screen width, truncated to an int, e.g. 1080 px
        // gives 950.
        lp.width = (int) (ScreenUtil.getScreenWidth(getOwnerActivity()) * 0.88);
        getWindow().setAttributes(lp);
    }

    @Override//差异化处理
    public void setupExtra() {

    }

    @Override//绑定点击事件
    public void bindViews() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        refuseView = findViewById(cn.mirelin.boxfun.R.id.tv_refuse);
        refuseView.setOnClickListener(this);
        TextView descView = findViewById(cn.mirelin.boxfun.R.id.tv_desc1);
        TextView desc2View = findViewById(cn.mirelin.boxfun.R.id.tv_desc2);
    }

    public void setListener(ExplainListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * A matching button notifies the listener, if one is set, and then dismisses the dialog.
     * Clicks on any other id get only the superclass handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == cn.mirelin.boxfun.R.id.iv_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == cn.mirelin.boxfun.R.id.tv_refuse) {
            if (listener != null) {
                listener.onRefuse();
            }
            dismiss();
        }
    }

    /**
     * There is one callback per button, and each click fires at most one of them.
     */
    public interface ExplainListener {
        void onClose();

        void onRefuse();

        void onConfirm();
    }

}
