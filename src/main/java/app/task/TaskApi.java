/*
 * Builds the three task HTTP calls on top of RequestHelper: fetch the task list, submit a finished
 * task, and claim its reward. Each pairs an endpoint with a Gson TypeToken for the expected
 * AppResponseDto payload, passed to buildRequest along with the listener. The submit and claim
 * calls also add RequestHelper's headers and send a ParameterDto body, while the list fetch sends
 * neither. The claim call wraps the caller's listener so a task reload event is posted on every
 * success before the caller sees the result.
 */
package app.task;

import android.content.Context;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.task.model.TaskListVo;
import cn.lanlelin.task.model.TaskReturnBean;
import cn.lanlelin.task.model.TaskRewardDto;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.ParamDataDto;
import cn.mirelin.boxfun.data.model.ParameterDto;

import app.net.RequestHelper;
import app.net.callback.ResponseListener;
import app.http.request.HttpRequest;
import app.common.EventDispatcher;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * - 任务列表
 * <p>
 * - 提交任务
 * <p>
 * - 领取任务奖励
 */

public class TaskApi extends RequestHelper {

    public static void submitTask(Context context, String taskId, ResponseListener listener) {
        // The anonymous subclass keeps the generic type AppResponseDto<TaskReturnBean> at runtime,
        // which callers such as watchTvTask rely on when casting the response.
        TypeToken<AppResponseDto<TaskReturnBean>> token = new TypeToken<AppResponseDto<TaskReturnBean>>() {
        };
        ParamDataDto data = new ParamDataDto();
        data.taskId = taskId;
        ParameterDto dto = new ParameterDto(data);

        HttpRequest request = RequestHelper.buildRequest(context, "https://api.example//mapi/task/do_task", token, listener);
        request.addHeaders(RequestHelper.buildParams(context));
        // The body is the toString form of a ParameterDto wrapping a ParamDataDto with only taskId
        // set.
        request.setBody(dto.toString());
        request.executeAsync();
    }


    public static void receiveTaskReward(Context context, String balanceJson, String taskCompleteId, ResponseListener resp) {
        TypeToken<AppResponseDto<List<TaskRewardDto>>> token = new TypeToken<AppResponseDto<List<TaskRewardDto>>>() {
        };
        ParamDataDto data = new ParamDataDto();
        data.balanceJson = balanceJson;
        data.taskCompleteId = taskCompleteId;
        ParameterDto dto = new ParameterDto(data);

        // The reload event is posted before delegating, and a null caller listener is allowed: the
        // event still fires and errors are dropped.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                EventDispatcher.postTaskReloadEvent();
                if (resp != null) {
                    resp.onSuccessResponse(o);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (resp != null) {
                    resp.onErrorResponse(bean);
                }
            }
        };

        HttpRequest request = RequestHelper.buildRequest(context, "https://api.example//mapi/task/receive_task_reward", token, listener);
        request.addHeaders(RequestHelper.buildParams(context));
        request.setBody(dto.toString());
        request.executeAsync();
    }

    public static void fetchTaskList(Context context, ResponseListener listener) {
        TypeToken<AppResponseDto<List<TaskListVo>>> token = new TypeToken<AppResponseDto<List<TaskListVo>>>() {
        };
        // Unlike the other two calls, no extra headers or body are set here.
        HttpRequest request = RequestHelper.buildRequest(context, "https://api.example//mapi/task/select_task_list", token, listener);
        request.executeAsync();
    }
}
