package app.net.callback;

/**
 * The texts the parsers show or hand on for request outcomes.
 */
public class ResponseMessages {

    public static String msgNoNetwork = "网络不给力，请检查网络后重试";
    public static String msgRequestOk = "请求成功";
    public static String msgServerError = "服务器开小差了，请稍后重试";
}
