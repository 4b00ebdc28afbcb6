/*
 * Builds and queues HTTP requests for the yoyo feature: clock-in list and reward, prize list and
 * progress, fragment pages, compounding and joining. Each method gets its endpoint by passing an
 * action name to the inherited buildUrl along with one of the prefixes built from BASE_URL. It
 * pairs that with a Gson TypeToken naming the expected AppResponseDto payload and hands the result
 * to the caller's ResponseListener. Some calls also attach buildParams headers, and calls that
 * take arguments send them as the string form of a ParameterDto body.
 */
package app.draw.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.draw.model.ClockInDto;
import cn.lanlelin.draw.model.ClockInRewardDto;
import cn.lanlelin.draw.model.DebrisLogVo;
import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.lanlelin.draw.model.PrizeProgressVo;
import cn.lanlelin.draw.model.ShowOrderVo;
import cn.lanlelin.draw.model.YoyoInfoDto;
import cn.lanlelin.draw.model.YoyoRewardDto;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.PageBean;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.data.model.ParamDataDto;
import cn.mirelin.boxfun.data.model.ParameterDto;

import app.net.RequestHelper;
import app.net.callback.ResponseListener;
import app.http.request.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Static request builders for the yoyo endpoints. Every call is queued with executeAsync and
 * reports only through the listener, so none returns a result.
 */
public class YoyoApi extends RequestHelper {
    /**
     * Computed once at class load by appending the path segments "mapi" and then "yoyo" to the
     * host; every other URL here starts from this value, so changing it moves all endpoints.
     */
    public static final String BASE_URL = Uri.parse("https://api.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("yoyo")
            .build()
            .toString();

    /**
     * Extends the base with two more segments, "click" then "in", giving the prefix for the
     * clock-in actions; it is rebuilt on every call rather than cached.
     */
    public static String getClickInUrl() {
        return Uri.parse(BASE_URL)
                .buildUpon()
                .appendPath("click")
                .appendPath("in")
                .build()
                .toString();
    }

    /**
     * Prefix for progress actions: the base plus one "progress" segment, used by both
     * fetchPrizeInfo and compound.
     */
    public static String getProgressUrl() {
        return Uri.parse(BASE_URL)
                .buildUpon()
                .appendPath("progress")
                .build()
                .toString();
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Prefix for show actions: the base plus the segments "show" and "single".
     */
    public static String getShowSingleUrl() {
        return Uri.parse(BASE_URL)
                .buildUpon()
                .appendPath("show")
                .appendPath("single")
                .build()
                .toString();
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, here a list of ClockInDto,
     * available at runtime so the response can be parsed into it; this request carries neither
     * headers nor a body.
     */
    public static void loadClockInList(Context context, ResponseListener listener) {
        buildRequest(context
                , buildUrl(getClickInUrl(), "clock_in_list")
                , new TypeToken<AppResponseDto<List<ClockInDto>>>() {
                }
                , listener)
                .executeAsync();
    }

    public static void loadPrizeList(Context context, ResponseListener listener) {
        buildRequest(context
                , buildUrl(getBaseUrl(), "list")
                , new TypeToken<AppResponseDto<List<PrizeInfoDto>>>() {
                }
                , listener)
                .executeAsync();
    }

    //领取签到奖励
    public static void receiveClockInReward(Context context, ResponseListener listener) {
        // Unlike the plain list loads, the request is kept in a local so headers from buildParams
        // can be added before executeAsync queues it.
        HttpRequest request = buildRequest(context
                , buildUrl(getClickInUrl(), "receive_clock_in_reward")
                , new TypeToken<AppResponseDto<ClockInRewardDto>>() {
                }
                , listener);
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    //领取yoyo次数
    public static void receiveJoinNum(Context context, ResponseListener listener) {
        // Same header pattern as the clock-in reward, but the reply is parsed as YoyoInfoDto.
        HttpRequest request = buildRequest(context
                , buildUrl(getBaseUrl(), "receive_join_num")
                , new TypeToken<AppResponseDto<YoyoInfoDto>>() {
                }
                , listener);
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    //获取一条展示订单信息
    public static void fetchShowOrder(Context context, ResponseListener listener) {
        buildRequest(context
                , buildUrl(getShowSingleUrl(), "get_one")
                , new TypeToken<AppResponseDto<ShowOrderVo>>() {
                }
                , listener)
                .executeAsync();
    }

    // 进度查询
    public static void fetchPrizeInfo(Context context, int id, ResponseListener listener) {
        // Only id is set on the ParamDataDto; it is wrapped in a ParameterDto whose string form
        // becomes the request body, and compound sends the same shape to a different action.
        ParamDataDto data = new ParamDataDto();
        data.id = id;
        HttpRequest request = buildRequest(context
                , buildUrl(getProgressUrl(), "get_info")
                , new TypeToken<AppResponseDto<PrizeProgressVo>>() {
                }
                , listener);
        request.setBody(new ParameterDto(data).toString());
        request.executeAsync();
    }

    // 碎片页面
    public static void fetchDebrisPage(Context context, int page, int pageSize, ResponseListener listener) {

        // Paging values are copied unchanged, so the page numbering base and any limit on pageSize
        // are decided by the server; the reply is a PageResponseModel of DebrisLogVo.
        PageBean data = new PageBean();
        data.page = page;
        data.pageSize = pageSize;
        HttpRequest request = buildRequest(context
                , buildUrl(getBaseUrl(), "debris_page")
                , new TypeToken<AppResponseDto<PageResponseModel<DebrisLogVo>>>() {
                }
                , listener);
        request.setBody(new ParameterDto(data).toString());
        request.executeAsync();
    }

    // 合成
    public static void compound(Context context, int id, ResponseListener listener) {
        ParamDataDto data = new ParamDataDto();
        data.id = id;
        HttpRequest request = buildRequest(context
                , buildUrl(getProgressUrl(), "compound")
                , new TypeToken<AppResponseDto<PrizeProgressVo>>() {
                }
                , listener);
        request.setBody(new ParameterDto(data).toString());
        request.executeAsync();
    }

    // 参与
    public static void joinYoyo(Context context, String num, ResponseListener listener) {
        // The count is sent as the string field val, not id, and this is the only call here that
        // sets both buildParams headers and a body.
        ParamDataDto data = new ParamDataDto();
        data.val = num;
        HttpRequest request = buildRequest(context
                , buildUrl(getBaseUrl(), "join")
                , new TypeToken<AppResponseDto<YoyoRewardDto>>() {
                }
                , listener);
        request.addHeaders(buildParams(context));
        request.setBody(new ParameterDto(data).toString());
        request.executeAsync();
    }
}
