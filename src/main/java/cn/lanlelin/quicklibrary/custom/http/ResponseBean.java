package cn.lanlelin.quicklibrary.custom.http;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The outcome of a request as the parsers hand it on: an error code with its text, or the result.
 * Codes the parsers set: 10000 result parsed, 10003 no network or unreadable answer, 10005 bad
 * request, 10006 cancelled, 10007 answer from the cache; others are the HTTP status or the
 * server's own code (401 not logged in).
 */
public class ResponseBean extends BaseModel {

    public int errorCode;
    public String errorDesc;
    public String serverErrorCode;
    public String resultJson;
    public String resultData;
    public String requestHeader;
    public String responseHeader;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getServerErrorCode() {
        return serverErrorCode;
    }

    public void setServerErrorCode(String serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public String getResponseHeader() {
        return responseHeader;
    }
}
