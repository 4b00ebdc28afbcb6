/*
 * Hosts a TaskView in a full-screen, transparent dialog in the dialog_40 style. setTaskCallback
 * forwards a callback straight to that view, and the close icon, the only view this class wires to
 * clicks, dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.lanlelin.task.view.TaskView;

import wendu.dsbridge.R;

public class TaskDialog extends BaseDialog {

    public TaskView taskView;

    public TaskDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity, R.style.dialog_40);
    }

    @Override
    public void configureWindow(Window window) {
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions fill the screen, so the bottom gravity has no visible effect on
        // placement.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void bindViews() {
        taskView = findViewById(cn.mirelin.boxfun.R.id.task_view);
        findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    /**
     * taskView is found in bindViews, so this must be called after the views are bound.
     */
    public void setTaskCallback(TaskView.TaskCallback callback) {
        taskView.setCallback(callback);
    }

    @Override
    public void onClick(View view) {
        // Any click dismisses, since only the close icon registers this listener.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_task;
    }
}
