/*
 * Same task list view, but its adapter is built with isInDialog true so rows use the dialog
 * layout; all other behaviour is inherited from TaskView.
 */
package cn.lanlelin.task.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.task.adapter.TaskAdapter;

public class TaskViewInDialog extends TaskView {
    public TaskViewInDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TaskAdapter getAdapter() {
        if (adapter==null){
            // True makes TaskAdapter use the dialog row layout; this view still receives the click
            // events.
            adapter=new TaskAdapter(true);
            adapter.getClickHelper().addClickListener(this);
        }
        return adapter;
    }
}
