/*
 * Wraps three account calls as asynchronous HTTP requests built by the inherited buildRequest:
 * sending an SMS code, third-party OAuth login and binding a phone. Each method fills a
 * ParamDataDto and wraps it in a ParameterDto, whose toString becomes the request body. It also
 * passes a TypeToken that fixes the response shape: Object for the two SMS calls and UserDto for
 * login. Results reach the caller only through the ResponseListener, and login also posts a
 * user-data event before passing on success.
 */
package app.account.api;

import android.content.Context;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.ParamDataDto;
import cn.mirelin.boxfun.data.model.ParameterDto;
import cn.mirelin.boxfun.data.model.UserDto;

import app.net.RequestHelper;
import app.net.callback.ResponseListener;
import app.http.request.HttpRequest;
import app.common.EventDispatcher;
import com.google.gson.reflect.TypeToken;

public class AccountApi extends RequestHelper {


    /**
     * 发送短信验证码
     */
    public static void sendSmsCode(Context context, String phone, ResponseListener callback) {
        // The anonymous subclass keeps the generic argument at runtime, which is how the response
        // parser knows to expect AppResponseDto<Object>.
        TypeToken type = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto dataDto = new ParamDataDto();
        dataDto.phoneNum = phone;//手机号
        dataDto.optType = 1;
        ParameterDto param = new ParameterDto(dataDto);
        final HttpRequest request = buildRequest(context, "https://api.example/mapi/valid/get_sms_code", type, callback);
        request.setBody(param.toString());
        // Returns at once; the callback fires later, when the request completes.
        request.executeAsync();
    }

    /**
     * 第三方登录
     */
    public static void loginWithThirdParty(Context context, String code, ResponseListener callback) {
        TypeToken type = new TypeToken<AppResponseDto<UserDto>>() {
        };
        ParamDataDto dataDto = new ParamDataDto();
        dataDto.thirdPlatId = 1;
        dataDto.code = code;
        dataDto.isDirectBind = 1;//是否直接绑定第三方
        ParameterDto param = new ParameterDto(dataDto);
        // The wrapper lets login broadcast the changed user data before the caller's own success
        // handler runs. Errors are passed straight through, and a null callback is allowed on both
        // paths.
        final HttpRequest request = buildRequest(context, "https://api.example/mapi/third/oauth", type, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean response) {
                if (callback != null) {
                    callback.onErrorResponse(response);
                }
            }

            @Override
            public void onSuccessResponse(Object o) {
                EventDispatcher.postUserDataEvent();
                if (callback != null) {
                    callback.onSuccessResponse(o);
                }
            }
        });
        request.setBody(param.toString());
        request.executeAsync();
    }

    /**
     * 绑定手机号
     */
    public static void bindPhone(Context context, String phone, String code, ResponseListener callback) {
        TypeToken type = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto dataDto = new ParamDataDto();
        dataDto.phoneNum = phone;//手机号
        dataDto.smsCode = code;//短信验证码
        ParameterDto param = new ParameterDto(dataDto);
        final HttpRequest request = buildRequest(context, "https://api.example/mapi/session/sms_bind_telphone", type, callback);
        request.setBody(param.toString());
        request.executeAsync();
    }
}
