/*
 * Shows the task list and turns row taps into callback calls. initData pulls the list from
 * TaskListManager and subscribes to events, and any TaskUpdateEvent reloads it. Loading drops
 * watch-video tasks when AdConfig.showWatchVideoTask is false, then setTaskList hands the list to
 * the lazily built adapter and attaches that adapter once the RecyclerView is bound. onItemClick
 * maps each task's state to either onTaskClick or onReceiveRewardClick. The dialog subclass only
 * swaps the adapter through getAdapter.
 */
package cn.lanlelin.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.cache.TaskListManager;
import cn.lanlelin.task.adapter.TaskAdapter;
import cn.lanlelin.task.model.TaskListVo;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.TaskUpdateEvent;
import cn.mirelin.boxfun.ui.widget.BaseAppView;

import ad.mediation.AdConfig;

import app.ui.base.adapter.callback.OnItemClickListener;

import java.util.Iterator;
import java.util.List;

public class TaskView extends BaseAppView implements OnItemClickListener<TaskListVo> {

    public interface TaskCallback{
        /**
         * 点击任务(参与任务)
         */
        void onTaskClick(TaskListVo taskListVo);
        /**
         * 点击"领取奖励"
         */
        void onReceiveRewardClick(TaskListVo taskListVo);
    }

    public RecyclerView recyclerView;
    public TaskAdapter adapter;
    /**
     * While null, every row tap is ignored.
     */
    public TaskCallback callback;


    public TaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData() {
        loadTaskList();
        // Unregistered again in onDetachedFromWindow.
        setEventBusRegistered(true);
    }

    @Override
    public void bindViews() {
        recyclerView=findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public final void loadTaskList() {
        List<TaskListVo> taskList = TaskListManager.getInstance().getTaskList();
        //隐藏观看视频任务
        if (taskList!=null){
            // iterator.remove edits the list object returned by getTaskList in place.
            Iterator<TaskListVo> iterator = taskList.iterator();
            while (iterator.hasNext()){
                TaskListVo taskListVo = iterator.next();
                if (!AdConfig.showWatchVideoTask&&taskListVo.isWatchVideoTask()){
                    iterator.remove();
                }
            }
        }
        // setTaskList repeats the same filter, so lists passed to it directly are filtered too.
        setTaskList(taskList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_task;
    }

    /**
     * Builds the adapter on first use and registers this view for its clicks. TaskViewInDialog
     * overrides this, so code reaches the adapter through this method rather than the field.
     */
    public TaskAdapter getAdapter() {
        if (adapter==null){
            adapter=new TaskAdapter(false);
            adapter.getClickHelper().addClickListener(this);
        }
        return adapter;
    }

    @Override
    public void onItemClick(View view, TaskListVo taskListVo, int i) {
        if (callback==null){
            return;
        }
        // For example, a completed and claimed task keyed "join_big_turn" still calls onTaskClick.
        // A claimed, complete watch-video task calls neither callback.
        if(taskListVo.isWatchVideoTask()){
            //观看视频的任务
            if (taskListVo.canReceiveWatchVideoReward()){
                callback.onReceiveRewardClick(taskListVo);
            }else if (!taskListVo.isTaskComplete()){
                // 未完成，未领取->参与任务
                callback.onTaskClick(taskListVo);
            }
        }
        //普通的任务
        else {
            if (taskListVo.canReceiveTaskReward()){
                //已完成，未领取->领取奖励
                callback.onReceiveRewardClick(taskListVo);
            }
            else if (!taskListVo.isTaskComplete()||taskListVo.canProcessEvenTaskComplete()){
                //未完成，或完成后仍可参与->参与任务
                callback.onTaskClick(taskListVo);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistered before the superclass runs its detach logic.
        setEventBusRegistered(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Other event types are ignored.
        if (event instanceof TaskUpdateEvent){
            loadTaskList();
        }
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setTaskList(List<TaskListVo> taskList) {
        if (taskList!=null){
            //如果 观看视频 任务不显示，则从任务列表中移除
            Iterator<TaskListVo> iterator = taskList.iterator();
            while (iterator.hasNext()){
                TaskListVo taskListVo = iterator.next();
                if (!AdConfig.showWatchVideoTask&&taskListVo.isWatchVideoTask()){
                    iterator.remove();
                }
            }
        }
        // The list goes to replaceItems even when it is null.
        getAdapter().getDataSource().replaceItems(taskList);
        // If bindViews has not run yet, the data waits in the adapter until a later call.
        if (recyclerView==null){
            return;
        }
        // setAdapter runs only when a different adapter is attached, so reloads only replace
        // items.
        if (recyclerView.getAdapter()==null||recyclerView.getAdapter()!= getAdapter()){
            recyclerView.setAdapter(getAdapter());
        }
    }
}
