/*
 * Displays one task row with a title, a description and a start/stop control, and passes taps on
 * the control to a TaskOperationCallback. setTaskInfo turns the task status into the control's
 * enabled and selected states, and onClick reads the selected state back to choose between onStop
 * and onStart.
 */
package cn.lanlelin.collect.cards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.widget.BaseAppView;

public class CollectTaskItemView extends BaseAppView {

    public TextView titleView;
    public TextView descView;
    public ImageView operationView;

    public TaskOperationCallback callback;

    public CollectTaskItemView(@NonNull Context context) {
        super(context);
    }

    public CollectTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        titleView = findViewById(R.id.tv_task_title);
        descView = findViewById(R.id.tv_task_desc);
        operationView = findViewById(R.id.iv_task_operation);

        operationView.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_collect_task_item;
    }

    @Override
    public void onClick(View v) {

        // bindViews wires only the operation control to this listener; clicks from any other view
        // are ignored.
        if (v != operationView) {
            return;
        }
        if (callback == null) {
            return;
        }
        // The control is selected only for status 1 from setTaskInfo, so a tap in that status
        // stops the task and a tap in status 0 starts it.
        if (v.isSelected()) {
            callback.onStop();

        } else {
            callback.onStart();
        }
    }

    public void setTaskInfo(CharSequence title, CharSequence desc, int status) {

        titleView.setText(title);
        descView.setText(desc);
        // Statuses 0 and 1 enable the control and any other value disables it, and a disabled view
        // delivers no clicks.
        operationView.setEnabled(status == 0 || status == 1);
        operationView.setSelected( status== 1);

    }

    public void setTaskOperationCallback(TaskOperationCallback callback) {
        this.callback = callback;
    }

    public interface TaskOperationCallback {
        void onStart();

        void onStop();


    }
}
