/*
 * Maps task-list items to what happens when the user taps them, and to the server calls that mark
 * them done and pay out. handleTaskClick dispatches on the item's keyId. Some branches only open a
 * screen, while the video, share and calendar-reminder branches end in doTask, which submits the
 * task id through TaskApi. For the video task, the submit response feeds onTaskDone, which stores
 * the completion id; claimMoneyReward then claims the reward and shows the coins gained. Share
 * tasks wait in the static pendingTask until submitPendingTask is called, and loadTaskList
 * refreshes the cached list and the red-dot flag.
 */
package app.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.collect.cards.ui.activity.CollectCardActivity;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.task.model.PrizeInfoVo;
import cn.lanlelin.task.model.TaskListVo;
import cn.lanlelin.task.model.TaskReturnBean;
import cn.lanlelin.task.model.TaskRewardDto;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.ui.activity.InviteFriendActivity;
import cn.mirelin.boxfun.ui.activity.MainActivity;
import cn.mirelin.boxfun.ui.activity.TurntableActivity;
import cn.mirelin.boxfun.ui.activity.WechatBindActivity;
import cn.mirelin.boxfun.util.CalendarEventUtils;

import app.core.AppContext;
import app.net.callback.ResponseListener;
import app.util2.AppUtils;
import app.util2.ToastUtils;
import app.boxapi.BoxApi;
import app.boxapi.ShareHelper;
import app.dialog.TipDialog;
import app.common.AdVideoPlayer;
import app.common.CommonUtils;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.signin.SignInHelper;
import app.task.cache.TaskListManager;
import app.permission.PermissionHelper;
import app.permission.PermissionRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 任务动作设定
 */
public class TaskActions {

    // 待提交的任务（如分享后需等待回调）
    public static TaskListVo pendingTask;

    /**
     * 加入到日历提醒
     */
    public static void addCalendarRemind(Activity activity, TaskListVo vo) {
        addCalendarEvents(activity, vo);
    }

    /**
     * 添加连续7天的日历事件
     */
    public static void addCalendarEvents(Activity activity, TaskListVo vo) {
        // Starts from today, and the loop adds one day before each event, so the seven reminders
        // fall on tomorrow through seven days ahead, each at 10:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10); // 每天十点提醒
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        String name = String.format("【%s】", AppUtils.getAppName(activity));
        String description = AppContext.getString(R.string.task_sign_in_remind_calendar_event_desc);
        // Becomes true if at least one of the seven events was added, so partial failures still
        // let the task be submitted.
        boolean flag = false;
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            CalendarEventUtils.EventResult result = CalendarEventUtils.addEvent(name, description, calendar.getTime().getTime(), 0);
            if (result == CalendarEventUtils.EventResult.SUCCESS) {
                flag = true;
            }

            // Failures show as toasts only in debug builds; otherwise a failed day passes
            // silently.
            if (result != CalendarEventUtils.EventResult.SUCCESS && AppContext.isDebug()) {
                switch (result) {
                    case FAILED_EVENT:
                    case FAILED_REMINDER:
                        // Calendar.MONTH is zero-based, hence the +1; a failure on March 5 reads
                        // 3月5日 followed by the result description.
                        ToastUtils.showShortToast((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + result.getDesc());
                        break;
                    case FAILED_ACCOUNT_ID:
                        ToastUtils.showShortToast(result.getDesc());
                        break;
                    default:
                        break;
                }
            }
        }

        // The task is submitted once, not once per event, and only if any event was added; on
        // success the task list is asked to reload.
        if (flag) {
            doTask(activity, vo, new ResponseListener() {
                @Override
                public void onSuccessResponse(Object o) {
                    EventDispatcher.postTaskReloadEvent();
                    ToastUtils.showShortToast(AppContext.getString(R.string.task_sign_in_remind_calendar_event_add_success));
                }

                @Override
                public void onErrorResponse(ResponseBean bean) {
                }
            });
        }
    }


    /**
     * 获取任务奖励对应的值
     */
    public static long getTaskRewardValue(String prizeType) {
        // A null or empty type yields 0. Only the activity type reads a value from
        // GlobalInfoStore; gold and any other key leave the value at 0.
        if (TextUtils.isEmpty(prizeType)) return 0;
        long value = 0;
        switch (prizeType) {
            case "gold": // 金币
                break;
            case "activity": // 活跃度
                value = GlobalInfoStore.getInstance().getActivityNum();
                break;
        }

        return value;
    }

    /**
     * 提交待提交的任务
     */
    public static void submitPendingTask(Activity activity) {
        // Nothing happens when no share task is waiting.
        if (pendingTask != null) {
            doTask(activity, pendingTask, new ResponseListener() {
                @Override
                public void onSuccessResponse(Object o) {
                    EventDispatcher.postTaskReloadEvent();
                }

                @Override
                public void onErrorResponse(ResponseBean bean) {
                }
            });
            // Cleared right after the request is sent rather than when it answers, so a second
            // call before the response does not resubmit the task.
            pendingTask = null;
        }
    }

    /**
     * 执行任务
     */
    public static void handleTaskClick(Activity activity, final TaskListVo vo) {
        // A null activity or item, or an empty keyId, is ignored; keys not matched by the switch
        // do nothing, and neither does bind_tel.
        if (activity == null || vo == null) return;

        String keyId = vo.getKeyId();
        if (TextUtils.isEmpty(keyId)) return;

        switch (keyId) {
            case "sign_daily": // 每日签到，弹出签到框
                SignInHelper.showSignInDialog(activity);
                break;
            case "bind_tel": // 绑定手机号
                break;
            case "bind_wx": // 绑定微信
                WechatBindActivity.start(activity);
                break;
            case "watch_tv": // 观看激励视频
                watchTvTask(activity, vo);
                break;
            case "share_task": // 分享任务
                shareTask(activity, vo);
                break;
            case "light_one_ming_wen": // 点亮一个命纹
                MainActivity.startSecondTab(activity);
                break;
            case "invite_friend": // 邀请好友
                InviteFriendActivity.start(activity);
                break;
            case "join_big_turn": // 参与一次大转盘
                TurntableActivity.start(activity);
                break;
            case "sign_remind": // 签到提醒
                // The calendar reminder is added only from the permission callback once both
                // calendar permissions are granted.
                requestCalendarPermission(activity, vo);
                break;
            case "join_collect_cards": // 参与集卡
                CollectCardActivity.start(activity);
                break;
        }
    }

    /**
     * 任务完成后领取金币
     */
    public static void onTaskDone(Activity activity, final TaskListVo vo, final TaskReturnBean data) {
        // This completion id is what claimMoneyReward later sends to claim the prize.
        vo.setTaskCompleteId(data.getTaskCompleteId());

        List<PrizeInfoVo> infoVoList = vo.getPrizeInfoVos();
        // If the item came without prize info, a one-entry list is built from the response's prize
        // key, so claimMoneyReward does not stop at its empty-list check.
        if (infoVoList == null) {
            infoVoList = new ArrayList<>();
            PrizeInfoVo infoVo = new PrizeInfoVo();
            infoVo.setPrizeKey(data.getPrizeKey());
            infoVoList.add(infoVo);
            vo.setPrizeInfoVos(infoVoList);
        }

        // 领取金币
        claimMoneyReward(activity, vo);
    }

    //==============================================================================================

    /**
     * 分享任务，并记录为待提交的任务，之后由 {@link #submitPendingTask(Activity)} 提交
     */
    public static void shareTask(Activity activity, final TaskListVo vo) {
        // The share call takes no listener, so the task is kept in pendingTask for a later
        // submitPendingTask call.
        ShareHelper.shareInvite(activity);
        pendingTask = vo;
    }

    /**
     * 请求访问日历的权限
     */
    public static void requestCalendarPermission(final Activity activity, final TaskListVo vo) {
        PermissionRequest request = PermissionRequest.of(activity);
        request.setPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        request.setShowSettings(true);
        request.setDeniedMessage(AppContext.getString(R.string.permission_calendar_define));
        request.setDeniedHint(AppContext.getString(R.string.permission_calendar_define));
        request.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onRationale(Object host, int req) {
            }

            @Override
            public void onGranted(Object host, int req) {
                addCalendarRemind(activity, vo);
            }

            @Override
            public void onDenied(Object host, int req) {
            }
        });
        request.request();
    }

    /**
     * 观看激励视频
     */
    public static void watchTvTask(final Activity activity, final TaskListVo vo) {
        // The task is submitted only after the ad reports success; the submit response is cast to
        // AppResponseDto of TaskReturnBean, matching the type token in TaskApi.submitTask.
        AdVideoPlayer.playAdVideo(activity, "sp004", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                BoxApi.watchVideoDefault(activity, 3);
                doTask(activity, vo, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        if (o == null) return;
                        AppResponseDto<TaskReturnBean> dto = (AppResponseDto<TaskReturnBean>) o;
                        TaskReturnBean data = dto.data;
                        onTaskDone(activity, vo, data);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * 领取奖励金币
     */
    public static void claimMoneyReward(final Activity activity, TaskListVo vo) {
        if (activity == null || vo == null) return;

        String keyId = vo.getKeyId();
        if (TextUtils.isEmpty(keyId)) return;

        List<PrizeInfoVo> vos = vo.getPrizeInfoVos();
        if (vos == null || vos.isEmpty()) {
            return;
        }

        getTaskRewardValue(vos.get(0).getPrizeKey());

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccessResponse(Object resp) {
                if (resp == null) {
                    return;
                }

                // Sums the amount of each reward entry whose prize key is money. For example,
                // entries money 20, activity 5 and money 30 give 50. Amounts arrive as strings and
                // are parsed as longs.
                int tipsMoney = 0;
                AppResponseDto dtoResp = (AppResponseDto) resp;
                List<TaskRewardDto> data = (List<TaskRewardDto>) dtoResp.data;
                for (TaskRewardDto dto : data) {
                    String prizeKey = dto.getPrizeKey();
                    if ("money".equals(prizeKey)) {
                        long amount = Long.parseLong(dto.getAmount());
                        tipsMoney += amount;
                    }
                }

                // The dialog shows the summed total, and the same total is then added to the local
                // coin count kept by GlobalInfoStore.
                TipDialog dialog = new TipDialog(activity, "tp013");
                dialog.setTipsIcon(R.mipmap.qiandao_wz_gxhuode);
                dialog.setContentImage(R.mipmap.mine_icon_jinbi);
                dialog.setContent("恭喜获得" + tipsMoney + "金币");
                dialog.setConfirmText("收下啦");
                dialog.setCancelText(null);
                dialog.show();
                // 累加本地金币数
                GlobalInfoStore.getInstance().addMoney(tipsMoney);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        };
        // Claims by the completion id set in onTaskDone, sending the status JSON from CommonUtils
        // as the balance field.
        TaskApi.receiveTaskReward(activity, CommonUtils.buildStatusJson(), String.valueOf(vo.getTaskCompleteId()), listener);
    }

    /**
     * 完成任务
     */
    public static void doTask(Context context, TaskListVo vo, ResponseListener listener) {
        // Sends only the task id as a string; callers decide what follows through the listener.
        TaskApi.submitTask(context, String.valueOf(vo.getId()), listener);
    }

    /**
     * 加载任务列表
     */
    public static void loadTaskList(Context context) {
        // On success, the fetched list replaces TaskListManager's cache and an update event is
        // posted. The red dot is then set from whether any reward is waiting to be received.
        TaskApi.fetchTaskList(context, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (o == null) return;
                List<TaskListVo> list = (List<TaskListVo>) ((AppResponseDto) o).data;
                TaskListManager.getInstance().setTaskList(list);
                EventDispatcher.postTaskUpdateEvent();

                // 是否显示红点
                GlobalInfoStore.getInstance().setTaskRed(TaskListManager.getInstance().hasRewardToReceive());
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }
}
