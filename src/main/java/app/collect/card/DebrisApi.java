/*
 * Static wrappers for the debris-collection endpoints. Each method fills a ParamDataDto with the
 * values it is given and wraps it in the ParameterDto envelope. It then hands the URL, a Gson
 * TypeToken for the expected AppResponseDto payload and a listener to buildRequest from
 * RequestHelper. List queries go out with enqueueGet. The other calls use executeAsync, most with
 * the serialized envelope as body, and some also attach headers from buildParams. The reward
 * exchange, card collection and task-reward calls wrap the caller's listener so that a task reload
 * event is posted after each success.
 */
package app.collect.card;

import android.content.Context;
import android.net.Uri;

import app.common.CacheStore;
import app.common.CommonUtils;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.http.request.HttpRequest;
import app.net.RequestHelper;
import app.net.callback.ResponseListener;

import cn.lanlelin.collect.cards.model.ChargingDto;
import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.collect.cards.model.RewardDebrisWindowVo;
import cn.lanlelin.collect.cards.model.SynthesisUserDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.ParamDataDto;
import cn.mirelin.boxfun.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DebrisApi extends RequestHelper {

    /**
     * 列出碎片收集活动列表
     */
    public static void loadDebrisActivityList(Context context, ResponseListener listener) {
        // The anonymous TypeToken subclass keeps the full generic type
        // AppResponseDto<List<DebrisCollectionDto>> at runtime. Gson needs that type to build
        // DebrisCollectionDto elements instead of generic maps.
        HttpRequest request = buildRequest(context, "https://api.service.example//debris/activity_list", new TypeToken<AppResponseDto<List<DebrisCollectionDto>>>() {
        }, listener);
        request.enqueueGet();
    }

    /**
     * 提报碎片
     *
     * @param DebrisCollectionId 要提报的碎片Id
     */
    public static void chargeDebris(Context context, String DebrisCollectionId, String joinCollectionId, ResponseListener listener) {
        // ChargingDto is the payload type the charging response is decoded into.
        TypeToken<AppResponseDto<ChargingDto>> type = new TypeToken<AppResponseDto<ChargingDto>>() {
        };

        // Only the two collection ids are set here; every other ParamDataDto field keeps whatever
        // a new instance holds.
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.debrisCollectionId = DebrisCollectionId;
        paramDataDto.joinCollectionId = joinCollectionId;

        // The envelope comes from getParamDto, and its data field is replaced with this request's
        // parameters. Data must be assigned before getParamString serializes the envelope, or the
        // body would not carry these ids.
        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;

        HttpRequest request = buildRequest(context, "https://api.service.example//debris/charging", type, listener);
        // This call adds the buildParams headers on top of the body; closeActivity,
        // exchangeReward, joinDebrisActivity and receiveTaskReward send only the body.
        request.addHeaders(RequestHelper.buildParams(context));
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.executeAsync();
    }

    /**
     * 我参与的活动
     */
    public static void loadJoinDetail(Context context, ResponseListener listener) {
        // No body or headers are set here, so the request carries only what buildRequest itself
        // configures.
        HttpRequest request = buildRequest(context, "https://api.service.example//debris/join_detail", new TypeToken<AppResponseDto<ParticipationActivityInfoVo>>() {
        }, listener);
        request.executeAsync();
    }

    /**
     * 完成任务
     *
     * @param taskType      类别
     * @param debrisJoinId  碎片收集活动记录id
     */
    public static void doTask(Context context, int taskType, String debrisJoinId, ResponseListener listener) {
        // With Object as the payload type, the data field is not mapped to any model class, and
        // Gson yields its generic form.
        TypeToken<AppResponseDto<Object>> type = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        // The numeric task category travels together with the join record id it applies to.
        paramDataDto.taskType = taskType;
        paramDataDto.debrisJoinId = debrisJoinId;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;

        HttpRequest request = buildRequest(context, "https://api.service.example//debris/do_task", type, listener);
        request.addHeaders(RequestHelper.buildParams(context));
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.executeAsync();
    }

    /**
     * 取消活动
     */
    public static void closeActivity(Context context, String debrisJoinId, ResponseListener listener) {
        TypeToken<AppResponseDto<Object>> type = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.debrisJoinId = debrisJoinId;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;

        HttpRequest request = buildRequest(context, "https://api.service.example//debris/close_activity", type, listener);
        // Only the body is set; no buildParams headers are added for this call.
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.executeAsync();
    }

    /**
     * 兑换奖励
     *
     * @param debrisJoinId 碎片收集活动记录id
     * @param mark         奖励记号
     * @param rewardId     奖励id
     */
    public static void exchangeReward(Context context, String rewardId, String debrisJoinId, int mark, final ResponseListener listener) {
        TypeToken<AppResponseDto<Object>> type = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.rewardId = rewardId;
        paramDataDto.debrisJoinId = debrisJoinId;
        paramDataDto.mark = mark;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;

        // The wrapper forwards both outcomes to the caller's listener when one was given. On
        // success it then posts the task reload event, even when listener is null. Errors post
        // nothing.
        ResponseListener myListener = new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }

            @Override
            public void onSuccessResponse(Object bean) {
                if (listener != null) {
                    listener.onSuccessResponse(bean);
                }
                // This is called after the caller's success callback has returned.
                EventDispatcher.postTaskReloadEvent();
            }
        };

        // myListener, not listener, is registered, which ties the reload event to this request's
        // success.
        HttpRequest request = buildRequest(context, "https://api.service.example//debris/exchange", type, myListener);
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.executeAsync();
    }

    /**
     * 加入碎片收集活动
     */
    public static void joinDebrisActivity(Context context, String DebrisCollectionId, ResponseListener listener) {
        TypeToken<AppResponseDto<RewardDebrisWindowVo>> type = new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.debrisCollectionId = DebrisCollectionId;
        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;

        HttpRequest request = buildRequest(context, "https://api.service.example//debris/join", type, listener);
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.executeAsync();
    }

    /**
     * 收取卡片
     *
     * @param DebrisCollectionId 碎片id
     * @param joinActivityId     活动ID
     */
    public static void collectCard(Context context, String DebrisCollectionId, String joinActivityId, ResponseListener listener) {
        TypeToken<AppResponseDto<RewardDebrisWindowVo>> type = new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.debrisCollectionId = DebrisCollectionId;
        paramDataDto.joinCollectionId = joinActivityId;
        // Besides the ids, the request carries a status JSON built by CommonUtils and the nickname
        // held in GlobalInfoStore at the moment of the call.
        paramDataDto.balanceJson = CommonUtils.buildStatusJson();
        paramDataDto.name = GlobalInfoStore.getInstance().getNickname();
        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;


        // This is the same forwarding wrapper as in exchangeReward: the caller is notified first,
        // then the reload event is posted, and only on success.
        ResponseListener myListener = new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }

            @Override
            public void onSuccessResponse(Object bean) {
                if (listener != null) {
                    listener.onSuccessResponse(bean);
                }
                EventDispatcher.postTaskReloadEvent();
            }
        };

        HttpRequest request = buildRequest(context, "https://api.service.example//debris/collect_card", type, myListener);
        request.addHeaders(RequestHelper.buildParams(context));
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.executeAsync();
    }

    /**
     * 领取碎片任务奖励
     *
     * @param taskType     类别
     * @param debrisJoinId 碎片收集活动记录id
     */
    public static void receiveTaskReward(Context context, int taskType, String debrisJoinId, ResponseListener listener) {
        TypeToken<AppResponseDto<RewardDebrisWindowVo>> type = new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.taskType = taskType;
        paramDataDto.debrisJoinId = debrisJoinId;
        // As in collectCard, the status JSON and nickname are read at call time and sent along
        // with the task type and join id.
        paramDataDto.balanceJson = CommonUtils.buildStatusJson();
        paramDataDto.name = GlobalInfoStore.getInstance().getNickname();
        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;

        // This wrapper forwards to the caller, and on success it also posts the task reload event.
        ResponseListener myListener = new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }

            @Override
            public void onSuccessResponse(Object bean) {
                if (listener != null) {
                    listener.onSuccessResponse(bean);
                }
                EventDispatcher.postTaskReloadEvent();
            }
        };

        HttpRequest request = buildRequest(context, "https://api.service.example//debris/receive_task_reward", type, myListener);
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.executeAsync();
    }

    /**
     * 奖励列表
     */
    public static void loadRewardList(Context context, ResponseListener listener) {
        // The account code from CacheStore is appended as the account_code query parameter.
        // Uri.Builder encodes it, so a code "a b" becomes account_code=a%20b.
        String url = Uri.parse("https://api.service.example//debris/reward_list").buildUpon().appendQueryParameter("account_code", CacheStore.getAccountCode(context)).toString();
        HttpRequest request = buildRequest(context, url, new TypeToken<AppResponseDto<List<SynthesisUserDto>>>() {
        }, listener);
        // This is a GET like loadDebrisActivityList, so the account code travels in the URL and no
        // body is set.
        request.enqueueGet();
    }
}
