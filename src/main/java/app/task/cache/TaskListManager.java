/*
 * Singleton cache of the task list, kept in memory and mirrored as JSON in app preferences under
 * key_task_list. Reads fall back to that JSON when memory holds nothing, and writes update both
 * copies.
 */
package app.task.cache;

import android.text.TextUtils;

import cn.lanlelin.task.model.TaskListVo;

import app.core.AppContext;
import app.util2.JsonUtils;
import app.util2.PrefsUtils;
import com.google.gson.reflect.TypeToken;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表管理
 */
public class TaskListManager {
    public static TaskListManager instance;

    public static TaskListManager getInstance() {
        if (null == instance) {
            synchronized (TaskListManager.class) {
                if (null == instance) {
                    instance = new TaskListManager();
                }
            }
        }
        return instance;
    }

    /**
     * 任务列表数据
     */
    public List<TaskListVo> taskList;

    public List<TaskListVo> getTaskList() {
        // An empty in-memory list counts as missing, so it triggers a preferences read on every
        // call.
        if (!CollectionUtils.isEmpty(taskList)) {
            return taskList;
        }
        String jsonValue = PrefsUtils.getStringPrefApp("key_task_list");
        if (TextUtils.isEmpty(jsonValue)) {
            // When no JSON is stored, a new empty list is returned and it is not cached.
            return new ArrayList<TaskListVo>();
        }
        taskList = JsonUtils.fromJson(jsonValue, new TypeToken<List<TaskListVo>>() {
        }.getType());
        // A null parse result is replaced by a cached empty list.
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        return taskList;
    }

    public boolean hasRewardToReceive() {
        List<TaskListVo> taskList = getTaskList();
        if (CollectionUtils.isEmpty(taskList)) {
            return false;
        }

        for (TaskListVo taskListVo : taskList) {
            // Watch-video tasks are skipped. Any other task with a receivable reward makes this
            // true.
            if (!taskListVo.isWatchVideoTask() && taskListVo.canReceiveTaskReward()) {
                return true;
            }
        }

        return false;
    }

    public void setTaskList(List<TaskListVo> taskList) {
        this.taskList = taskList;
        PrefsUtils
                .putStringPref(AppContext.getContext(), "key_task_list", JsonUtils.toJson(taskList, new
                        TypeToken<List<TaskListVo>>() {
                        }.getType()));
    }

}
