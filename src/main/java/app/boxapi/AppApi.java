/*
 * Static wrappers around RequestHelper.buildRequest that each post to one endpoint and run the
 * request asynchronously. Every call passes a TypeToken naming the AppResponseDto payload type,
 * and later casts of the response rely on it. reportVisit and reportInviteTaskWatch handle their
 * own results, while requestGlobalInfo hands the result to the caller's listener.
 * reportInviteTaskWatch reads and writes the shared business global info held by GlobalInfoStore,
 * so it only has an effect once that info has been loaded.
 */
package app.boxapi;

import android.content.Context;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.BusinessGlobalInfoDto;
import cn.mirelin.boxfun.data.model.InviteFriendSettingVo;
import cn.mirelin.boxfun.data.model.ParamDataDto;
import cn.mirelin.boxfun.data.model.ParameterDto;
import cn.mirelin.boxfun.data.model.ReportRes;

import app.common.GlobalInfoStore;
import app.http.request.HttpRequest;
import app.net.RequestHelper;
import app.net.callback.ResponseListener;
import com.google.gson.reflect.TypeToken;

/**
 * @Description: App相关接口接口
 */
public class AppApi extends RequestHelper {

    /**
     * 上报访问日志
     *
     * @param objectId 对象参数
     * @param pageName 页面
     */
    public static void reportVisit(Context context, String objectId, String pageName) {
        TypeToken<AppResponseDto<BusinessGlobalInfoDto>> typeToken = new TypeToken<AppResponseDto<BusinessGlobalInfoDto>>() {
        };
        // The visit fields go into a ParamDataDto wrapped by ParameterDto, and its string form
        // becomes the request body.
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.objectId = objectId;
        paramDataDto.pageName = pageName;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = RequestHelper.buildRequest(context, "https://api.server.example//api/collect_visit_log",
                typeToken, new ResponseListener() {
                    // Results and errors are both ignored, so a failed report is dropped and never
                    // retried.
                    @Override
                    public void onSuccessResponse(Object response) {

                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {
                    }
                });
        // The body is set before executeAsync so that it is part of the request that gets sent.
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 获取全局信息
     */
    public static void requestGlobalInfo(Context context, ResponseListener responseListener) {

        RequestHelper.buildRequest(context, "https://api.server.example//api/global/get_global_info",
                new TypeToken<AppResponseDto<BusinessGlobalInfoDto>>() {
                }, responseListener).executeAsync();
    }

    /**
     * 上报邀请任务观看视频
     */
    public static void reportInviteTaskWatch(Context context) {

        RequestHelper.buildRequest(context, "https://api.server.example//mapi/task/report_invite_task_watch_tv"
                , new TypeToken<AppResponseDto<ReportRes>>() {
                }, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (null == response) {
                    return;
                }

                BusinessGlobalInfoDto businessGlobalInfoDto = GlobalInfoStore
                        .getInstance()
                        .getBusinessGlobalInfo();

                // Without cached global info or its invite settings there is nothing to update, so
                // the report result is dropped.
                if (null == businessGlobalInfoDto || null == businessGlobalInfoDto.getInviteFriendSettingVo()) {
                    return;
                }

                InviteFriendSettingVo inviteFriendSettingVo =
                        businessGlobalInfoDto.getInviteFriendSettingVo();

                // The cast matches the ReportRes TypeToken passed above. A completed task marks
                // the invite setting complete; otherwise one more watched video is recorded on it.
                ReportRes data = ((AppResponseDto<ReportRes>) response).data;
                if (data.hasComplete()) {
                    inviteFriendSettingVo.reportComplete();
                } else {
                    inviteFriendSettingVo.doWatchVideoAdReport();
                }

                // The modified object is passed back through both setters, so the store holds the
                // updated invite settings.
                businessGlobalInfoDto.setInviteFriendSettingVo(inviteFriendSettingVo);
                GlobalInfoStore.getInstance().setBusinessGlobalInfo(businessGlobalInfoDto);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
            }
        }).executeAsync();
    }
}
