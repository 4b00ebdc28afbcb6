/*
 * Runs TaskDialog over a plain Activity, with an account logged in through
 * SignInDialogTest.loggedIn, and sends requests through TaskApi in place of TaskActions. Every
 * server reply arrives through the shared answer listener and is queued in answers, from which the
 * test removes each one in order. loadTasks fetches the list, stores it in TaskListManager and
 * posts the update event that refreshes the dialog. The test's callbacks record each tap in taps
 * and send the matching TaskApi request, so the order of taps and the gold on the server can both
 * be checked at the end.
 */
package cn.lanlelin.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.common.EventDispatcher;
import app.dialog.TaskDialog;
import app.net.callback.ResponseListener;
import app.signin.SignInDialogTest;
import app.task.TaskApi;
import app.task.cache.TaskListManager;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.task.model.TaskListVo;
import cn.lanlelin.task.model.TaskReturnBean;
import cn.lanlelin.task.model.TaskRewardDto;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import standin.StandInRule;
import standin.StandInServer;

/**
 * The day's tasks in the task dialog, as the blind-box screen opens it. TaskActions (which waits for
 * MainActivity) turns the dialog's taps into requests; here the test sends them through TaskApi as it does.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDialogTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    final List<String> taps = new ArrayList<>();
    /**
     * Replies are kept in arrival order: the data of a success or the description of an error.
     * Callers wait for an entry and then remove entry 0.
     */
    final List<Object> answers = new ArrayList<>();
    final ResponseListener answer = new ResponseListener() {
        @Override
        public void onSuccessResponse(Object o) {
            answers.add(((AppResponseDto<?>) o).data);
        }

        @Override
        public void onErrorResponse(ResponseBean bean) {
            answers.add(bean.getErrorDesc());
        }
    };

    /** As TaskActions.loadTaskList: the server's list is stored and TaskUpdateEvent reloads the view. */
    void loadTasks(Activity activity) throws Exception {
        TaskApi.fetchTaskList(activity, answer);
        StandInRule.await(() -> answers.size() > 0);
        // The unchecked cast expects the first answer to be the task list, so answers must be
        // empty before loadTasks is called.
        TaskListManager.getInstance().setTaskList((List<TaskListVo>) answers.remove(0));
        EventDispatcher.postTaskUpdateEvent();
        ShadowLooper.idleMainLooper();
    }

    View row(TaskDialog dialog, int position) {
        return dialog.taskView.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A task to do goes to onTaskClick; once done on the server it offers its reward, which credits the gold once. */
    @Test
    public void taskDoneAndItsRewardReceived() throws Exception {
        StandInServer.Account account = SignInDialogTest.loggedIn(standIn);
        Activity activity = Robolectric.setupActivity(Activity.class);
        loadTasks(activity);
        TaskDialog dialog = new TaskDialog(activity);
        dialog.show();
        dialog.setTaskCallback(new TaskView.TaskCallback() {
            @Override
            public void onTaskClick(TaskListVo task) {
                taps.add("do " + task.getKeyId());
                TaskApi.submitTask(activity, String.valueOf(task.getId()), answer);
            }

            @Override
            public void onReceiveRewardClick(TaskListVo task) {
                taps.add("receive " + task.getTaskCompleteId());
                TaskApi.receiveTaskReward(activity, CommonUtils.buildStatusJson(), String.valueOf(task.getTaskCompleteId()), answer);
            }
        });
        ShadowLooper.idleMainLooper();
        // The server offers eight tasks. Row 1 is the video task, and row 2 is the share task,
        // enabled and not yet selected.
        assertEquals(8, dialog.taskView.adapter.getItemCount());
        assertEquals("观看视频", ((TextView) row(dialog, 1).findViewById(R.id.tv_task_title)).getText().toString());
        View share = row(dialog, 2).findViewById(R.id.tv_task_operation);
        assertTrue(share.isEnabled() && !share.isSelected());

        // Tapping a task that is still to do goes to onTaskClick, which submits it. The reply
        // carries taskCompleteId 1, which is later used to claim the reward.
        row(dialog, 2).performClick();
        StandInRule.await(() -> answers.size() > 0);
        assertEquals(1, ((TaskReturnBean) answers.remove(0)).getTaskCompleteId());
        loadTasks(activity);
        // After the reload, the done task shows as selected, and its reward can now be claimed.
        assertTrue(row(dialog, 2).findViewById(R.id.tv_task_operation).isSelected());

        row(dialog, 2).performClick();
        StandInRule.await(() -> answers.size() > 0);
        // The reward is 30 gold, which takes moneyNum from 100 to 130.
        assertEquals("30", ((List<TaskRewardDto>) answers.remove(0)).get(0).getAmount());
        assertEquals(130, account.moneyNum);
        loadTasks(activity);
        // After the claim, the row's button is disabled.
        assertFalse(row(dialog, 2).findViewById(R.id.tv_task_operation).isEnabled());
        // Each tap reached the right callback exactly once: "do" for share_task, then "receive"
        // for completion id 1.
        assertEquals("[do share_task, receive 1]", taps.toString());

        // Claiming id 1 again directly gets the toast back, and moneyNum stays at 130, so the gold
        // was credited only once.
        TaskApi.receiveTaskReward(activity, CommonUtils.buildStatusJson(), "1", answer);
        StandInRule.await(() -> ShadowToast.showedToast("奖励已领取"));
        assertEquals(130, account.moneyNum);
    }
}
