/*
 * A centred dialog that cannot be cancelled and explains a location permission request. Its close,
 * refuse and confirm buttons each report to an optional ExplainLocationListener and then dismiss
 * the dialog. The layout and view binding happen in the constructor, so titleView can be set as
 * soon as the dialog exists. The listener may be attached at any time before the user clicks.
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

/**
 * @description: 自定义对话框
 */
public class ExplainLocationDialog extends BaseDialog {

    public TextView titleView;
    public TextView refuseView;

    public ExplainLocationListener listener;

    public ExplainLocationDialog(Activity context) {
        super(context, R.style.DialogStyle);
        setContentView(cn.mirelin.boxfun.R.layout.dialog_explain_permission_location);
        // Without cancelable, the back key leaves the dialog open. Only the button handlers here
        // call dismiss.
        setCancelable(false);
        bindViews();
    }

    @Override//设置视图布局
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_explain_permission_location;
    }

    @Override//默认样式处理
    public void configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This takes 88% of the screen width and truncates it, e.g. 720 px becomes 633.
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
        // The refuse view keeps a field so callers can restyle or hide it after construction.
        refuseView.setOnClickListener(this);
    }

    public void setListener(ExplainLocationListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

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

    public interface ExplainLocationListener {
        void onClose();

        void onRefuse();

        void onConfirm();
    }

}
