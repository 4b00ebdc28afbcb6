/*
 * Shows task rows in a RecyclerView and sets each row's action button from the task's state.
 * isInDialog, fixed at construction, picks between two row layouts. The adapter's own bind hook is
 * empty, so each row is filled by ItemViewHolder: onFindViews stores the four views, and
 * onBindData loads the icon, sets title and description, and sets the button's enabled and
 * selected flags. Enabled means the button can be tapped, and selected marks a reward that is
 * ready to claim.
 */
package cn.lanlelin.task.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ImageLoadUtils;
import cn.lanlelin.task.model.TaskListVo;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class TaskAdapter  extends BaseRecyclerAdapter<TaskListVo> {
    public final boolean isInDialog;

    public TaskAdapter(boolean isInDialog) {
        this.isInDialog = isInDialog;
    }
    @Override
    public BaseRecyclerViewHolder<TaskListVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain the four view ids that onFindViews looks up.
        return new ItemViewHolder(parent,isInDialog?R.layout.item_task_dialog:R.layout.item_task);
    }

    /**
     * Body is empty; row content is set in ItemViewHolder.onBindData.
     */
    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<TaskListVo> holder, TaskListVo itemData, int position) {

    }

    public static class ItemViewHolder extends BaseRecyclerViewHolder<TaskListVo>{

        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public TextView operationView;

        public ItemViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onFindViews() {
            iconView = findViewById(R.id.iv_task_icon);
            titleView = findViewById(R.id.tv_task_title);
            descView = findViewById(R.id.tv_task_desc);
            operationView = findViewById(R.id.tv_task_operation);
        }

        @Override
        public void onBindData(TaskListVo taskListVo, int position) {
           ImageLoadUtils.loadImageDefault(itemView.getContext(),taskListVo.getTaskImage(),iconView);
           // getTaskName may append a progress suffix such as " (1/3)" to the title.
           titleView.setText(taskListVo.getTaskName());
           descView.setText(taskListVo.getTaskDesc());
           // Watch-video tasks are checked in order: null taskCompleteId, then claimable, then
           // complete. A null id makes the button plain clickable even when complateStatus is 1.
           if (taskListVo.isWatchVideoTask()){
               //观看视频任务
               if (taskListVo.getTaskCompleteId() == null){
                   //从未参与(可点击,未选中)
                   operationView.setEnabled(true);
                   operationView.setSelected(false);
               }else if (taskListVo.canReceiveWatchVideoReward()){
                   //已完成,但未领取(可点击,选中)
                   operationView.setEnabled(true);
                   operationView.setSelected(true);
               }else if (taskListVo.isTaskComplete()){
                   //已领取(不可点击,未选中)
                   operationView.setEnabled(false);
                   // Reached only when the id is set and the reward is claimed, e.g. id 5,
                   // isReceiveReward 1, complateStatus 1; if complateStatus were 0 the else branch
                   // below would enable it instead.
                   operationView.setSelected(false);
               }else{
                   //可点击,未选中
                   operationView.setEnabled(true);
                   operationView.setSelected(false);
               }
           }else{
               // Tasks of other kinds use complateStatus first. Complete splits on whether the
               // reward was claimed.
               if (taskListVo.isTaskComplete()){
                   //  已领取->不可点击(未选中) 已完成但未领取->可点击(选中)
                   if (taskListVo.hasReceiveReward()){
                       operationView.setEnabled(false);
                       operationView.setSelected(false);
                   }else{
                       operationView.setEnabled(true);
                       operationView.setSelected(true);
                   }
               }else if (taskListVo.isTaskFailed()){
                   // Status 2 (failed) disables the button.
                   operationView.setEnabled(false);
                   operationView.setSelected(false);
               }
               else{
                   // Any other status, such as the default 0, leaves the task open to join.
                   operationView.setEnabled(true);
                   operationView.setSelected(false);
               }
           }
        }
    }
}
