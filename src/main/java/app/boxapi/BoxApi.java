/*
 * Wraps the app's server endpoints as static calls, each of which builds one HTTP request and
 * sends it. A typical method forms a URL from BASE_URL and declares the expected AppResponseDto
 * payload as a Gson TypeToken. It fills a ParamDataDto or PageBean, wraps it in a ParameterDto
 * whose string form becomes the request body, and passes everything to the inherited buildRequest
 * before calling executeAsync. Results reach the caller only through a ResponseListener, and some
 * calls also attach headers from buildParams. The session calls chain further requests and store
 * the returned user in GlobalInfoStore. fetchUseRedInfo and refreshRedInfoIfExpired share a
 * refresh timestamp kept in CacheStore.
 */
package app.boxapi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.bootstrap.CommonSetup;
import app.common.CacheStore;
import app.common.CommonUtils;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.core.AppContext;
import app.device.DeviceInfo;
import app.device.ElapsedTimer;
import app.http.request.HttpRequest;
import app.net.RequestHelper;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;
import app.util2.UrlBuilder;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.sign_in.model.SignVo;
import cn.mirelin.boxfun.data.model.AccountBlindBoxVo;
import cn.mirelin.boxfun.data.model.AccountHideBoxListVo;
import cn.mirelin.boxfun.data.model.AccountHideBoxVo;
import cn.mirelin.boxfun.data.model.AccountIllustrateVo;
import cn.mirelin.boxfun.data.model.AccountRedInfoVo;
import cn.mirelin.boxfun.data.model.AccountTreasureV2Vo;
import cn.mirelin.boxfun.data.model.AccountTreasureVo;
import cn.mirelin.boxfun.data.model.AccountTurntableVo;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.ClockInDetailVo;
import cn.mirelin.boxfun.data.model.ClockInRewardVo;
import cn.mirelin.boxfun.data.model.IllustrateListVo;
import cn.mirelin.boxfun.data.model.LuckyCatUserInfoVo;
import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.data.model.MayRewardListVo;
import cn.mirelin.boxfun.data.model.MyFriendVo;
import cn.mirelin.boxfun.data.model.NewComerBenefitListVo;
import cn.mirelin.boxfun.data.model.OpenBoxRewardVo;
import cn.mirelin.boxfun.data.model.PageBean;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.data.model.ParamDataDto;
import cn.mirelin.boxfun.data.model.ParameterDto;
import cn.mirelin.boxfun.data.model.RewardListVo;
import cn.mirelin.boxfun.data.model.RewardVo;
import cn.mirelin.boxfun.data.model.RoundListVo;
import cn.mirelin.boxfun.data.model.ShowOrderVo;
import cn.mirelin.boxfun.data.model.TreasureDetailV2Vo;
import cn.mirelin.boxfun.data.model.TreasureDetailVo;
import cn.mirelin.boxfun.data.model.TreasureRewardV2Vo;
import cn.mirelin.boxfun.data.model.TreasureRewardVo;
import cn.mirelin.boxfun.data.model.TreasureV2Vo;
import cn.mirelin.boxfun.data.model.TreasureVo;
import cn.mirelin.boxfun.data.model.TurntableRewardVo;
import cn.mirelin.boxfun.data.model.TurntableVo;
import cn.mirelin.boxfun.data.model.UserDto;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless collection of static request methods that share RequestHelper's builders
 * (buildRequest, buildUrl, buildParams). Each method returns void and hands the outcome to a
 * listener, so a caller must not expect data to be ready when the call returns.
 */
public class BoxApi extends RequestHelper {

    /**
     * Root of every endpoint in this class, used two ways: plain concatenation such as BASE_URL +
     * "session/login", and buildUrl or the Uri builder with separate segments. The concatenated
     * forms depend on the trailing slash; without it the first path segment would run into the
     * last segment of the base path.
     */
    private static final String BASE_URL = "https://api.example/mapi/";

    /**
     * 获取系统参数
     */
    public static void getGlobalInfo(final Context context, final ResponseListener listener) {
        // No body or extra headers are set, so the request carries only what buildRequest itself
        // adds.
        final String url = BASE_URL + "global/get_global_info";
        // The empty anonymous subclass is the Gson TypeToken idiom: it keeps the full generic type
        // AppResponseDto<AppGlobalInfoDto> at runtime so the response can be deserialized into the
        // nested payload type rather than a raw map.
        final TypeToken<AppResponseDto<AppGlobalInfoDto>> responseType = new TypeToken<AppResponseDto<AppGlobalInfoDto>>() {
        };
        // The caller's listener goes straight to buildRequest, so success and error callbacks
        // reach the caller with no processing in this class.
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * Reports a watched video of the given type. The type is the only payload field, and
     * buildParams headers are attached as well.
     */
    public static void watchVideo(final Context context, final int type, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "common", "watch_video");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        // A fresh ParamDataDto per call holds just the fields set here; the ParameterDto
        // constructor wraps it as the request's data section.
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.videoType = type;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        final HttpRequest request = buildRequest(context, url, responseType, listener);
        // Extra headers from buildParams(context) are added on top of what buildRequest
        // configured. Only some endpoints in this class do this, and the set is fixed per method.
        request.addHeaders(buildParams(context));
        // The wrapper's toString output is the body text, so any field set on paramDataDto after
        // this line would not be sent.
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * Fire-and-forget variant: it passes a null listener, so the caller gets no notice of success
     * or failure.
     */
    public static void watchVideoDefault(final Context context, final int type) {
        watchVideo(context, type, null);
    }

    /**
     * 发送粘贴板信息
     */
    public static void sendClipboardMessage(final Activity context, final String msg, final String shareKey) {
        // Fixed action string sent in the payload's key field alongside the share key and message.
        final String action = "register";
        final String url = BASE_URL + "session/sendShearPlateMsg";
        // Unlike the other methods, this one builds the request by hand and calls setResponseType,
        // which takes a java.lang.reflect.Type, so the TypeToken is converted with getType() here.
        final Type responseType = new TypeToken<AppResponseDto<Object>>() {
        }.getType();
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.detail = shareKey;
        paramDataDto.msg = msg;
        paramDataDto.key = action;
        // Uses the static getParamDto factory and getParamString serializer instead of the
        // constructor-plus-toString pattern; the data field is assigned afterwards by hand.
        ParameterDto paramDto = ParameterDto.getParamDto();
        paramDto.data = paramDataDto;
        // Skips buildRequest entirely, so every setting that helper would normally supply (tag,
        // callback, response type, URL, loading and cache flags) is set explicitly in the lines
        // below. Removing any of them changes how this request behaves compared with the rest.
        final HttpRequest request = HttpRequest.create();
        // The tag is the Activity's toString, which ties this request to that particular Activity
        // instance.
        request.setTag(context.toString());
        request.addHeaders(buildParams(context));
        request.setBody(ParameterDto.getParamString(paramDto));
        // The listener is built here and not passed in, so callers cannot observe the result of
        // this call.
        request.setCallback(new ResponseListener() {
            @Override
            public void onSuccessResponse(Object appResponse) {
                // Debug log of the share key that was sent; it runs on any success callback,
                // whatever the payload contains.
                CommonUtils.logDebug("绑定成功 粘贴板数据为： " + shareKey);
                // Posts a user-data event so subscribers can reload user state after the binding
                // took effect on the server.
                EventDispatcher.postUserDataEvent();
            }

            // Errors are ignored completely: no log, no event, no retry.
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
        request.setResponseType(responseType);
        request.setUrl(url);
        // Loading is set to false explicitly, unlike the buildRequest-based calls whose loading
        // setting comes from the helper.
        request.setLoading(false);
        // Cache forcing is disabled explicitly for this request.
        request.setForceCache(false);
        request.executeAsync();
    }

    /**
     * 登录
     */
    public static void login(final Context context, final ResponseListener listener) {
        // Plain login whose result goes straight to the caller; unlike registerLoginWithParams it
        // stores nothing and triggers no follow-up requests.
        final String url = BASE_URL + "session/login";
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        // Sends the empty parameter string from ParameterDto as the body rather than leaving the
        // body unset.
        request.setBody(ParameterDto.getParamEmptyString());
        request.executeAsync();
    }

    /**
     * 注册/登录
     */
    public static void registerLogin(final Context context, final ResponseListener listener) {
        // Delegates with two empty strings for the share key and hit id, so both paths run the
        // same success chain.
        registerLoginWithParams(context, "", "", listener);
    }

    /**
     * Register-or-login call whose success path rebuilds the session. It saves the user, marks the
     * app as logged in, refreshes UI, starts four follow-up requests and only then notifies the
     * caller. shareKey and hitCid are accepted here but are not placed into the request.
     */
    public static void registerLoginWithParams(final Context context, final String shareKey, final String hitCid, final ResponseListener listener) {
        final String url = BASE_URL + "session/register_login";
        final TypeToken<AppResponseDto<UserDto>> responseType = new TypeToken<AppResponseDto<UserDto>>() {
        };
        // The caller's listener is wrapped so that local session state is updated before the
        // caller hears of success.
        HttpRequest request = buildRequest(context, url, responseType, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object appResponse) {
                // A null response returns early, and in that case the caller's listener is not
                // notified at all, neither success nor error.
                if (appResponse == null) {
                    return;
                }
                // Unchecked cast that relies on the TypeToken above having produced an
                // AppResponseDto<UserDto>.
                AppResponseDto<UserDto> result = (AppResponseDto<UserDto>) appResponse;
                final UserDto model = result.data;
                // Stores the returned user (possibly null data) in the GlobalInfoStore singleton,
                // the shared user state other code reads.
                GlobalInfoStore.getInstance().setUserDto(context, model);
                // Marks the session as logged in in CacheStore before any follow-up request runs,
                // so they see the logged-in state.
                CacheStore.setLogined(context, true);
                // UI event fires right after the user is stored, so listeners read the new user.
                EventDispatcher.postUserUIEvent();
                // The follow-up requests use the app's current context from AppContext, not the
                // context passed into this method.
                final Context currentContext = AppContext.getCurrentContext();
                // Four follow-ups start in turn without waiting for each other: user info, red
                // info, the BlindBoxManager refresh and the startup-time record. Their responses
                // can arrive in any order.
                getUserInfo(currentContext);
                fetchUseRedInfo(currentContext);
                BlindBoxManager.getInstance().refresh();
                recordLastStartupTime(currentContext);

                // The caller is notified last, after the follow-ups have been started but not
                // completed.
                if (listener != null) {
                    listener.onSuccessResponse(appResponse);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // Errors are only forwarded; no local state is changed on failure.
                if (listener != null) {
                    listener.onErrorResponse(responseBean);
                }
            }
        });
        request.executeAsync();
    }

    /*
     * 记录最后一次程序的启动时间
     * */
    public static void recordLastStartupTime(final Context context) {
        // Reports device and network details to the server. It is called after a successful
        // register-login and passes no listener, so its outcome is not observed.
        final String url = BASE_URL + "global/record_last_startup_time";
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        // Access way, client IP, language and MAC address are all read through UrlBuilder helpers
        // at call time.
        paramDataDto.accessWay = UrlBuilder.getAccessWay(context);
        paramDataDto.clientIp = UrlBuilder.getClientIp(context);
        paramDataDto.language = UrlBuilder.getLanguage(context);
        paramDataDto.macAddress = UrlBuilder.getMacAddress(context);
        // The device description string comes from DeviceInfo and is sent in the phoneType field.
        paramDataDto.phoneType = DeviceInfo.buildDeviceInfoString(context);
        final ParameterDto paramDto = ParameterDto.getParamDto();
        paramDto.data = paramDataDto;
        // Null listener: success and failure are both silent for this call.
        final HttpRequest request = buildRequest(context, url, responseType, null);
        request.setBody(ParameterDto.getParamString(paramDto));
        request.executeAsync();
    }

    /**
     * 登出
     */
    public static void logout(final Context context, final ResponseListener listener) {
        // Logout result goes straight to the caller; this method clears no local session state
        // itself.
        final String url = BASE_URL + "session/logout";
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        // Sends the empty parameter string as the body, like login.
        request.setBody(ParameterDto.getParamEmptyString());
        request.executeAsync();
    }

    /**
     * 注销
     */
    public static void logoutAccount(final Context context, final ResponseListener listener) {
        // Account deletion request. Unlike logout it sets no body at all, so only buildRequest's
        // defaults are sent.
        final String url = BASE_URL + "session/logout_account";
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * Overload with a null listener, used by the register-login chain to refresh the stored user
     * in the background.
     */
    public static void getUserInfo(final Context context) {
        getUserInfo(context, null);
    }

    /**
     * 获取当前用户的数据
     */
    public static void getUserInfo(final Context context, final ResponseListener listener) {
        //拉取信息
        final String url = BASE_URL + "userinfo/get_use_info";
        final TypeToken<AppResponseDto<UserDto>> responseType = new TypeToken<AppResponseDto<UserDto>>() {
        };
        // Wraps the caller's listener so the stored user is replaced before the caller is told.
        HttpRequest request = buildRequest(context, url, responseType, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object appResponse) {
                // Unlike registerLoginWithParams, a null response still reaches the caller: the
                // listener below is called with null.
                boolean isHasData = appResponse != null;
                AppResponseDto<UserDto> result = null;
                if (isHasData) {
                    result = (AppResponseDto<UserDto>) appResponse;
                    final UserDto model = result.data;
                    // Overwrites the shared user in GlobalInfoStore and then posts a UI event so
                    // views redraw from it.
                    GlobalInfoStore.getInstance().setUserDto(context, model);
                    EventDispatcher.postUserUIEvent();
                    // Sets the static CommonSetup.initialized flag to true when the returned user
                    // has no bound phone. The flag is only ever set here, never cleared, and the
                    // check makes it a one-way switch.
                    if (!model.hasBindPhone() && !CommonSetup.initialized) {
                        CommonSetup.initialized = true;
                    }
                }

                // Forwarded after local storage, so the caller sees the same user GlobalInfoStore
                // now holds.
                if (listener != null) {
                    listener.onSuccessResponse(appResponse);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                if (listener != null) {
                    listener.onErrorResponse(responseBean);
                }
            }
        });
        request.executeAsync();
    }

    /**
     * 拉取用户的更多数据
     */
    public static void fetchUseRedInfo(final Context context) {
        // Loads the account's red info, stores it globally and stamps the refresh time used by
        // refreshRedInfoIfExpired.
        final String url = buildUrl(BASE_URL, "userinfo", "get_use_red_info");
        final TypeToken<AppResponseDto<AccountRedInfoVo>> responseType = new TypeToken<AppResponseDto<AccountRedInfoVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object appResponse) {
                // A null response returns without storing anything and without updating the
                // refresh time.
                if (appResponse == null) {
                    return;
                }
                AppResponseDto<AccountRedInfoVo> result = (AppResponseDto<AccountRedInfoVo>) appResponse;
                AccountRedInfoVo model = result.data;
                // Stores the payload in GlobalInfoStore, where other code reads it.
                GlobalInfoStore.getInstance().setAccountRedInfo(model);
                // The timestamp comes from ElapsedTimer, the same clock refreshRedInfoIfExpired
                // reads, so the difference compared there uses one time source.
                CacheStore.setRedRefreshTime(ElapsedTimer.getInstance().currentTimeMillis());
            }

            // Failures are swallowed. Because the timestamp is not updated, the next
            // refreshRedInfoIfExpired call will still see the data as stale and try again.
            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
        request.executeAsync();
    }

    /**
     * Calls fetchUseRedInfo only when more than 90 seconds have passed since the last successful
     * fetch. For example, with a stored time of 1,000,000 ms and now 1,095,000 ms, dif is 95,000,
     * above 90,000, so a fetch starts; at now 1,080,000, dif is 80,000 and nothing happens. The
     * timestamp is only updated on a successful response, so two calls made before the first
     * response arrives both fetch.
     */
    public static void refreshRedInfoIfExpired(final Context context) {
        long redRefreshTime = CacheStore.getRedRefreshTime();
        long now = ElapsedTimer.getInstance().currentTimeMillis();
        long dif = now - redRefreshTime;
        // Logs both times and their difference, which is useful when checking why a refresh did or
        // did not run.
        LogUtils.logTest("redRefreshTime: " + redRefreshTime + ",now: " + now + ", dif: " + dif);
        // Strictly greater: a difference of exactly 90,000 ms does not trigger a fetch.
        if (dif > 90 * 1000) {
            fetchUseRedInfo(context);
        }
    }

    /**
     * 修改个人信息中的属性
     */
    public static void editUserInfo(final Context context, final String nickname, final ResponseListener listener) {
        // Sends a new nickname. On success it posts a user-data event and then forwards the
        // response.
        final String url = BASE_URL + "userinfo/edit_info";
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.nickname = nickname;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object appResponse) {
                // The event is posted for any success callback, including one whose response is
                // null.
                EventDispatcher.postUserDataEvent();
                if (listener != null)
                    listener.onSuccessResponse(appResponse);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                if (listener != null) {
                    listener.onErrorResponse(responseBean);
                }
            }
        });
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 刷新盲盒
     */
    public static void refreshBlindBox(final Context context, final int id, ResponseListener listener) {
        // Asks the server to refresh the blind box with the given id. buildParams headers are
        // attached and the result is untyped.
        final String url = buildUrl(BASE_URL, "blindbox", "refresh_v2");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.addHeaders(buildParams(context));
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * Opens the box with the given id as a paid open. The request is the same as openBoxFree apart
     * from the endpoint, and both expect an OpenBoxRewardVo payload.
     */
    public static void openBoxPaid(final Context context, final int boxId, ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "blindbox", "cost_money_open_box_v2");
        final TypeToken<AppResponseDto<OpenBoxRewardVo>> responseType = new TypeToken<AppResponseDto<OpenBoxRewardVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = boxId;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        //获取对应的参数
        request.addHeaders(buildParams(context));
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * Free variant of openBoxPaid: same id payload, same headers and same reward response type, on
     * a different endpoint.
     */
    public static void openBoxFree(final Context context, final int boxId, ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "blindbox", "free_open_box_v2");
        final TypeToken<AppResponseDto<OpenBoxRewardVo>> responseType = new TypeToken<AppResponseDto<OpenBoxRewardVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = boxId;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        //获取对应的参数
        request.addHeaders(buildParams(context));
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 盲盒可能赠送的奖品
     *
     * @param boxId 盲盒ID
     */

    public static void getMayRewardList(final Context context, final int boxId, final ResponseListener listener) {
        // Fetches the list of possible rewards for one box id. No extra headers are attached.
        final String url = buildUrl(BASE_URL, "blindbox", "get_may_reward_list_v2");
        final TypeToken<AppResponseDto<List<MayRewardListVo>>> responseType = new TypeToken<AppResponseDto<List<MayRewardListVo>>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = boxId;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * Uploads the files at the given paths with compression and business-type parameters. Unlike
     * the rest of this class, it uses executeSync instead of executeAsync.
     */
    public static void uploadImages(final Context context, final int fileBusinessType, final int compressType, List<String> paths, final ResponseListener listener) {
        final String url = BASE_URL + "file/upload";
        final TypeToken<AppResponseDto<String>> responseType = new TypeToken<AppResponseDto<String>>() {
        };
        Map<String, Object> params = new HashMap<>();
        // The upload settings go in as a parameter map through addParams rather than as a
        // ParameterDto body.
        params.put("compressType", compressType);
        params.put("fileBusinessType", fileBusinessType);
        // Fixed field key "image" is sent with every upload, whatever the files are.
        params.put("androidFileKey", "image");
        HttpRequest httpRequest = buildRequest(context, url, responseType, listener);
        httpRequest.addParams(params);
        // The list of local paths is handed to the request through setKeys.
        httpRequest.setKeys(paths);
        // The only executeSync call in this class; every other method uses executeAsync.
        httpRequest.executeSync();
    }

    /**
     * 获取盲盒轮次信息
     */
    public static void getBlindBoxRoundList(final Context context, final ResponseListener listener) {
        // Round list for blind boxes; no body. The same RoundListVo list type is also used by
        // getClockInRoundList on a different endpoint.
        final String url = buildUrl(BASE_URL, "blindbox", "get_round_list");
        final TypeToken<AppResponseDto<List<RoundListVo>>> responseType = new TypeToken<AppResponseDto<List<RoundListVo>>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 获取用户盲盒信息
     */

    public static void getAccountBlindBox(final Context context, final int boxId, final ResponseListener listener) {
        // Loads the account's state for one blind box id and expects an AccountBlindBoxVo.
        final String url = buildUrl(BASE_URL, "blindbox", "get_account_blind_box_v2");
        final TypeToken<AppResponseDto<AccountBlindBoxVo>> responseType = new TypeToken<AppResponseDto<AccountBlindBoxVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = boxId;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 盲盒图鉴
     */


    public static void getAccountIllustrate(final Context context, final ResponseListener listener) {
        // Collection list for the whole account. The path segment "Illustrate" is capitalised here
        // and in the next three methods, unlike the other segments in this class.
        final String url = buildUrl(BASE_URL, "Illustrate", "get_account_illustrate");
        final TypeToken<AppResponseDto<List<IllustrateListVo>>> responseType = new TypeToken<AppResponseDto<List<IllustrateListVo>>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 根据机台id获取图鉴
     */
    public static void getAccountIllustrateByMachine(final Context context, final int machineId, final ResponseListener listener) {
        // Same list type as getAccountIllustrate, filtered by the machine id sent in the id field.
        final String url = buildUrl(BASE_URL, "Illustrate", "get_account_illustrate_by_machine");
        final TypeToken<AppResponseDto<List<IllustrateListVo>>> responseType = new TypeToken<AppResponseDto<List<IllustrateListVo>>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = machineId;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * The rid argument is sent in the generic id field, and the response is a single
     * AccountIllustrateVo rather than a list.
     */
    public static void getAccountIllustrateList(final Context context, final int rid, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "Illustrate", "get_account_illustrate_list_v2");
        final TypeToken<AppResponseDto<AccountIllustrateVo>> responseType = new TypeToken<AppResponseDto<AccountIllustrateVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = rid;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 获取机台列表信息
     */
    public static void getMachineInfo(final Context context, final ResponseListener listener) {
        // Machine list; no body or headers, so only buildRequest's defaults are sent.
        final String url = buildUrl(BASE_URL, "Illustrate", "get_machine_info");
        final TypeToken<AppResponseDto<List<MachineListVo>>> responseType = new TypeToken<AppResponseDto<List<MachineListVo>>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 获取翻牌机台信息
     */
    public static void getAccountHideBox(final Context context, final ResponseListener listener) {
        // Account state for the hide-box machine; no body.
        final String url = buildUrl(BASE_URL, "blindbox", "get_account_hide_box");
        final TypeToken<AppResponseDto<AccountHideBoxVo>> responseType = new TypeToken<AppResponseDto<AccountHideBoxVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 刷新翻牌机台
     */
    public static void refreshHideBox(final Context context, final int refreshType, final ResponseListener listener) {
        // The refresh type is sent in the generic id field, since ParamDataDto has no separate
        // field used for it here.
        final String url = buildUrl(BASE_URL, "blindbox", "refresh_hide_box");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = refreshType;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }
    /**
     * 开启翻牌机台
     */
    public static void openHideBox(final Context context, final int id,final int order, final ResponseListener listener) {
        // Opens one entry of the hide box. Both the id and the order position are sent, and
        // buildParams headers are attached.
        final String url = buildUrl(BASE_URL, "blindbox", "open_hide_box");
        final TypeToken<AppResponseDto<AccountHideBoxListVo>> responseType = new TypeToken<AppResponseDto<AccountHideBoxListVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        // The order value goes in its own order field, next to id.
        paramDataDto.order=order;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }
    /**
     * 关闭翻牌机台消息推送
     */
    public static void closeHideBoxPush(final Context context, final ResponseListener listener) {
        // Push-close request with no body; the result goes straight to the listener.
        final String url = buildUrl(BASE_URL, "blindbox", "close_hide_box_push");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    //秀單列表
    public static void getShowOrderPage(final Context context, final int page_num, final int page_count, final ResponseListener listener) {
        // Paged show-order list. The body carries only a PageBean, with no ParamDataDto, so page
        // number and page size are the only inputs.
        final String url = BASE_URL + "prize/sun/single/page";
        final TypeToken<AppResponseDto<PageResponseModel<ShowOrderVo>>> responseType = new TypeToken<AppResponseDto<PageResponseModel<ShowOrderVo>>>() {
        };
        final HttpRequest request = buildRequest(context, url, responseType, listener);
        PageBean pageBean = new PageBean();
        // The arguments are copied as given into page and pageSize; no range check happens here,
        // so the caller must pass values the server accepts.
        pageBean.page = page_num;
        pageBean.pageSize = page_count;
        ParameterDto parameterDto = new ParameterDto(pageBean);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 获取礼品兑换列表
     */

    public static void getGiftList(final Context context, final int page, final int page_size, final ResponseListener listener) {
        // Built with the Android Uri builder instead of buildUrl. appendPath adds "gift" and then
        // "get_gift_list" as encoded segments after the base path.
        final String url = Uri.parse(BASE_URL).buildUpon().appendPath("gift").appendPath("get_gift_list").build().toString();
        final TypeToken<AppResponseDto<PageResponseModel<Object>>> responseType = new TypeToken<AppResponseDto<PageResponseModel<Object>>>() {
        };
        final HttpRequest request = buildRequest(context, url, responseType, listener);
        final ParamDataDto paramDataDto = new ParamDataDto();
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = page_size;
        // Uses the two-argument constructor with an empty ParamDataDto plus the PageBean, unlike
        // the other paged calls, which pass only the PageBean.
        ParameterDto parameterDto = new ParameterDto(paramDataDto, pageBean);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 添加反馈
     */


    public static void addFeedback(final Context context, final String content, final String imgs, final ResponseListener listener) {
        // Sends feedback text together with images passed as one string, which the caller must
        // already have formatted.
        final String url = buildUrl(BASE_URL, "common", "add_feedback");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.content = content;
        paramDataDto.images = imgs;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        final HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 幸运猫统计
     */


    public static void reportLuckyCatStatsType1(final Context context) {
        // Sends lucky-cat statistics with type 1 and a null listener, so the result is neither
        // reported nor checked.
        final String url = buildUrl(BASE_URL, "lucky_cat", "statistics");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.type = 1;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest httpRequest = buildRequest(context, url, responseType, null);
        httpRequest.setBody(parameterDto.toString());
        httpRequest.executeAsync();

    }

    /**
     * Same request as reportLuckyCatStatsType1 except that type is 3.
     */
    public static void reportLuckyCatStatsType3(final Context context) {
        final String url = buildUrl(BASE_URL, "lucky_cat", "statistics");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.type = 3;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest httpRequest = buildRequest(context, url, responseType, null);
        httpRequest.setBody(parameterDto.toString());
        httpRequest.executeAsync();

    }

    /**
     * 绑定账号
     */
    public static void bindAccount(final Context context, final String code, final ResponseListener listener) {
        // Sends the given code to the binding endpoint and forwards the result untouched.
        final String url = BASE_URL + "session/binding";
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.code = code;
        ParameterDto param = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(param.toString());
        request.executeAsync();
    }

    /**
     * 个人信息推广记录
     */


    public static void getInviteList(final Context context, final int page, final int pagesize, final ResponseListener listener) {
        // Paged invite records; only the PageBean is sent.
        final String url = buildUrl(BASE_URL, "invite", "get_invite_list");
        final TypeToken<AppResponseDto<PageResponseModel<MyFriendVo>>> responseType = new TypeToken<AppResponseDto<PageResponseModel<MyFriendVo>>>() {
        };
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pagesize;
        ParameterDto parameterDto = new ParameterDto(pageBean);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 个人信息领取推广奖励
     */


    public static void receiveInviteReward(final Context context, final int id, final ResponseListener listener) {
        // Claims one invite reward by id. It expects a list of RewardListVo and attaches
        // buildParams headers.
        final String url = buildUrl(BASE_URL, "invite", "receive_invite_reward");
        final TypeToken<AppResponseDto<List<RewardListVo>>> responseType = new TypeToken<AppResponseDto<List<RewardListVo>>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * 获取寻宝详情
     */


    public static void getTreasureDetail(final Context context, final int id, final ResponseListener listener) {
        // Treasure detail for one id from the first treasure endpoint set; the new_treasure calls
        // further down are separate methods with their own types.
        final String url = buildUrl(BASE_URL, "treasure", "get_treasure_detail");
        final TypeToken<AppResponseDto<TreasureDetailVo>> responseType = new TypeToken<AppResponseDto<TreasureDetailVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();

    }

    /**
     * 获取寻宝档位列表
     */

    public static void getTreasureList(final Context context, final int page, final int page_size, final ResponseListener listener) {
        // Paged treasure list; page and page size are passed through unchanged.
        final String url = buildUrl(BASE_URL, "treasure", "get_treasure_list");
        final TypeToken<AppResponseDto<PageResponseModel<TreasureVo>>> responseType = new TypeToken<AppResponseDto<PageResponseModel<TreasureVo>>>() {
        };
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = page_size;
        ParameterDto parameterDto = new ParameterDto(pageBean);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 获取账号寻宝信息
     */

    public static void getAccountTreasureInfo(final Context context, final int id, final ResponseListener listener) {
        // Account treasure info for one id. Unlike getTreasureDetail it attaches buildParams
        // headers.
        final String url = buildUrl(BASE_URL, "treasure", "get_account_treasure_info");
        final TypeToken<AppResponseDto<AccountTreasureVo>> responseType = new TypeToken<AppResponseDto<AccountTreasureVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * 无需视频寻宝
     */

    public static void seizeTreasureNoVideo(final Context context, final int id, final ResponseListener listener) {
        // Seize attempt without a video. It expects a TreasureRewardVo and, unlike
        // watchVideoSeizeTreasure, sends no buildParams headers.
        final String url = buildUrl(BASE_URL, "treasure", "no_watch_video_seize_treasure");
        final TypeToken<AppResponseDto<TreasureRewardVo>> responseType = new TypeToken<AppResponseDto<TreasureRewardVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        final HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 看视频抽奖
     */

    public static void watchVideoSeizeTreasure(final Context context, final int id, final ResponseListener listener) {
        // Seize attempt after a video, with buildParams headers added after the body.
        final String url = buildUrl(BASE_URL, "treasure", "watch_video_seize_treasure");
        final TypeToken<AppResponseDto<TreasureRewardVo>> responseType = new TypeToken<AppResponseDto<TreasureRewardVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        final HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * 看视频奖励
     */

    public static void getVideoReward(final Context context, final ResponseListener listener) {
        // Claims the video reward. The body's balanceJson comes from CommonUtils.buildStatusJson()
        // at call time, so it reflects the state at the moment of the call.
        final String url = buildUrl(BASE_URL, "common", "video_reward");
        final TypeToken<AppResponseDto<List<RewardVo>>> responseType = new TypeToken<AppResponseDto<List<RewardVo>>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.balanceJson = CommonUtils.buildStatusJson();
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.addHeaders(buildParams(context));
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 关闭寻宝推送
     */

    public static void closeTreasurePush(final Context context, final ResponseListener listener) {
        // Push-close request with no body, sent to the common endpoint group.
        final String url = buildUrl(BASE_URL, "common", "close_treasure_push");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * Account turntable state; no body or headers.
     */
    public static void getAccountTurntable(final Context context, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "turntable", "account_turntable");
        final TypeToken<AppResponseDto<AccountTurntableVo>> responseType = new TypeToken<AppResponseDto<AccountTurntableVo>>() {
        };
        HttpRequest httpRequest = buildRequest(context, url, responseType, listener);
        httpRequest.executeAsync();
    }

    /**
     * 无需视频加入轮盘
     */
    public static void joinTurntableNoVideo(final Context context, final ResponseListener listener) {
        // Joins the turntable without a video. There is no body, only buildParams headers, and a
        // TurntableRewardVo is expected.
        final String url = buildUrl(BASE_URL, "turntable", "no_video_join_turntable");
        final TypeToken<AppResponseDto<TurntableRewardVo>> responseType = new TypeToken<AppResponseDto<TurntableRewardVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * 免费加入轮盘
     */
    public static void joinTurntableFree(final Context context, final ResponseListener listener) {
        // Free turntable join on its own v2 endpoint, with the same headers and response type as
        // joinTurntableNoVideo.
        final String url = buildUrl(BASE_URL, "turntable", "free_join_turntable_v2");
        final TypeToken<AppResponseDto<TurntableRewardVo>> responseType = new TypeToken<AppResponseDto<TurntableRewardVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * 获得系统轮盘信息
     */

    public static void getTurntableInfo(final Context context, final ResponseListener listener) {
        // System-wide turntable info; no body or headers.
        final String url = buildUrl(BASE_URL, "turntable", "turntable_info_v2");
        final TypeToken<AppResponseDto<TurntableVo>> responseType = new TypeToken<AppResponseDto<TurntableVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }


    /**
     * Clock-in reward list; no parameters are sent.
     */
    public static void getClockInRewardList(final Context context, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "clock_in", "get_clock_in_reward_list_v2");
        final TypeToken<AppResponseDto<List<ClockInRewardVo>>> responseType = new TypeToken<AppResponseDto<List<ClockInRewardVo>>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 获取打卡信息
     */


    public static void getClockInDetail(final Context context, final ResponseListener listener) {
        // Clock-in detail for the account, returned as a ClockInDetailVo.
        final String url = buildUrl(BASE_URL, "clock_in", "clock_in_detail");
        final TypeToken<AppResponseDto<ClockInDetailVo>> responseType = new TypeToken<AppResponseDto<ClockInDetailVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 获取幸运猫账号信息
     */
    public static void getLuckyCatInfo(final Context context, final ResponseListener listener) {
        // Lucky-cat account info; no body or headers.
        final String url = buildUrl(BASE_URL, "lucky_cat", "info");
        final TypeToken<AppResponseDto<LuckyCatUserInfoVo>> responseType = new TypeToken<AppResponseDto<LuckyCatUserInfoVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 获取打卡周期信息
     */
    public static void getClockInRoundList(final Context context, final ResponseListener listener) {
        // URL and TypeToken are built inline in the buildRequest call; the behaviour is the same
        // as declaring them first.
        HttpRequest request = buildRequest(context, buildUrl(BASE_URL, "clock_in", "get_round_list"),
                new TypeToken<AppResponseDto<List<RoundListVo>>>() {
                }, listener);
        request.executeAsync();
    }

    /**
     * 打卡
     */
    public static void watchClockInVideo(final Context context, final ResponseListener listener) {
        // Clock-in video call with buildParams headers and no body.
        HttpRequest request = buildRequest(context, buildUrl(BASE_URL, "clock_in", "watch_clock_in_video"),
                new TypeToken<AppResponseDto<Object>>() {
                }, listener);
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * Ends clock-in with no body or headers; the response type is untyped.
     */
    public static void endClockIn(final Context context, final ResponseListener listener) {
        HttpRequest request = buildRequest(context, buildUrl(BASE_URL, "clock_in", "end_clock_in"),
                new TypeToken<AppResponseDto<Object>>() {
                }, listener);
        request.executeAsync();
    }

    /**
     * Claims the clock-in reward with buildParams headers and expects a list of RewardVo.
     */
    public static void receiveClockInReward(final Context context, final ResponseListener listener) {
        HttpRequest request = buildRequest(context, buildUrl(BASE_URL, "clock_in", "receive_clock_in_reward"),
                new TypeToken<AppResponseDto<List<RewardVo>>>() {
                }, listener);
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * Chooses a clock-in reward by id and sends no extra headers.
     */
    public static void chooseClockInReward(final Context context, final int id, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "clock_in", "choose_clock_in_reward");
        final TypeToken<AppResponseDto<Object>> responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 新人福利列表
     */
    public static void getNewcomerBenefitList(final Context context, final ResponseListener listener) {
        // Newcomer benefit list, requested from a v2 endpoint with no body.
        final String url = buildUrl(BASE_URL, "newcomer", "get_newcomer_benefit_list_v2");
        final TypeToken<AppResponseDto<List<NewComerBenefitListVo>>> responseType = new TypeToken<AppResponseDto<List<NewComerBenefitListVo>>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

    /**
     * 领取新人福利
     */
    public static void receiveNewcomerReward(final Context context, final int id, final ResponseListener listener) {
        // Claims one newcomer reward by id, with buildParams headers, and expects a list of
        // RewardVo.
        final String url = buildUrl(BASE_URL, "newcomer", "receive_newcomer_reward");
        final TypeToken<AppResponseDto<List<RewardVo>>> responseType = new TypeToken<AppResponseDto<List<RewardVo>>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.addHeaders(buildParams(context));
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * new_treasure counterpart of getAccountTreasureInfo: same id body and headers, but it expects
     * an AccountTreasureV2Vo.
     */
    public static void getAccountTreasureInfoV2(final Context context, final int id, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "new_treasure", "get_account_treasure_info");
        final TypeToken<AppResponseDto<AccountTreasureV2Vo>> responseType = new TypeToken<AppResponseDto<AccountTreasureV2Vo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * Paged new_treasure list built the same way as getTreasureList but typed to TreasureV2Vo.
     */
    public static void getTreasureListV2(final Context context, final int page, final int page_size, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "new_treasure", "get_treasure_list");
        final TypeToken<AppResponseDto<PageResponseModel<TreasureV2Vo>>> responseType = new TypeToken<AppResponseDto<PageResponseModel<TreasureV2Vo>>>() {
        };
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = page_size;
        ParameterDto parameterDto = new ParameterDto(pageBean);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * new_treasure detail for one id; no extra headers, unlike the account info call above.
     */
    public static void getTreasureDetailV2(final Context context, final int id, final ResponseListener listener) {
        final String url = buildUrl(BASE_URL, "new_treasure", "get_treasure_detail");
        final TypeToken<AppResponseDto<TreasureDetailV2Vo>> responseType = new TypeToken<AppResponseDto<TreasureDetailV2Vo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 看视频寻宝
     */

    public static void watchVideoSeizeTreasureV2(final Context context, final int id, final ResponseListener listener) {
        // new_treasure seize after a video, with headers; the reward type is TreasureRewardV2Vo.
        final String url = buildUrl(BASE_URL, "new_treasure", "watch_video_seize_treasure");
        final TypeToken<AppResponseDto<TreasureRewardV2Vo>> responseType = new TypeToken<AppResponseDto<TreasureRewardV2Vo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * 寻宝无需视频
     */

    public static void seizeTreasureV2NoVideo(final Context context, final int id, final ResponseListener listener) {
        // new_treasure seize without a video. Like the first-set counterpart, it sends no
        // buildParams headers.
        final String url = buildUrl(BASE_URL, "new_treasure", "no_watch_video_seize_treasure");
        final TypeToken<AppResponseDto<TreasureRewardV2Vo>> responseType = new TypeToken<AppResponseDto<TreasureRewardV2Vo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        final HttpRequest request = buildRequest(context, url, responseType, listener);
        request.setBody(parameterDto.toString());
        request.executeAsync();
    }

    /**
     * 签到
     */
    public static void sign(final Context context, final ResponseListener listener) {
        // Sign request with no body but with buildParams headers; it expects a list of RewardVo.
        final String url = buildUrl(BASE_URL, "sign", "sign");
        final TypeToken<AppResponseDto<List<RewardVo>>> responseType = new TypeToken<AppResponseDto<List<RewardVo>>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.addHeaders(buildParams(context));
        request.executeAsync();
    }

    /**
     * 获取签到信息
     */
    public static void getSignInfo(final Context context, final ResponseListener listener) {
        // Sign info for the account, deserialized into a SignVo; no body or headers.
        final String url = buildUrl(BASE_URL, "sign", "get_sign_info");
        final TypeToken<AppResponseDto<SignVo>> responseType = new TypeToken<AppResponseDto<SignVo>>() {
        };
        HttpRequest request = buildRequest(context, url, responseType, listener);
        request.executeAsync();
    }

}
