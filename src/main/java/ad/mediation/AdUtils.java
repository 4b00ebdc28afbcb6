/*
 * Static helpers for ad bookkeeping and error reporting. Per-ad-key counters and timestamps live
 * in preferences under keys built from the server day or hour plus the ad key, so each period gets
 * its own counter. Getters, resets and increments must build the same key to reach the same value.
 * The remaining helpers show toasts for SDK error codes, format error messages, name platform ids
 * and let an activity draw under the system bars.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.core.AppContext;
import app.util2.LogUtils;
import app.util2.PrefsUtils;
import app.util2.ToastUtils;
import app.text.DateUtils;

public class AdUtils {
    /**
     * Reads the fixed preference key "AdPolicyId", which saveAdPolicyId writes.
     */
    public static String getAdPolicyId(Context context) {
        return PrefsUtils.getStringPref(context, "AdPolicyId");
    }


    /**
     * The key is DateUtils.serverDay() concatenated with adKey. When the server day changes, the
     * key changes too, so reads move to a separate counter.
     */
    public static int getDailyShowCount(Context context, String adKey) {
        String key = DateUtils.serverDay() + adKey;
        return PrefsUtils.getIntPref(context, key);
    }


    /**
     * Same scheme as the daily count, but keyed by DateUtils.serverHour().
     */
    public static int getHourlyShowCount(Context context, String adKey) {
        String key = DateUtils.serverHour() + adKey;
        return PrefsUtils.getIntPref(context, key);
    }


    /**
     * Reads the value stored under "ShowAdLastTimeKey-" plus adKey, which saveLastShowTime writes.
     */
    public static long getLastShowTime(Context context, String adKey) {
        String key = "ShowAdLastTimeKey-" + adKey;
        return PrefsUtils.getLongPref(context, key);
    }


    public static void onAdEventIgnored(int code, String msg) {
    }


    /**
     * 布局延伸到状态栏和导航栏下，并设置其颜色
     */
    public static void setFullscreenFlags(Activity activity) {
        // Below API 21 nothing changes. The navigation-bar and status-bar color setters need API
        // 21, which is why all three calls sit inside this check.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setNavigationBarColor(Color.BLACK);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Writes 0 only under the current server day's key; counters from earlier days are not
     * touched.
     */
    public static void resetDailyShowCount(Context context, String adKey) {
        String key = DateUtils.serverDay() + adKey;
        PrefsUtils.putIntPref(context, key, 0);
    }

    public static void resetHourlyShowCount(Context context, String adKey) {
        String key = DateUtils.serverHour() + adKey;
        PrefsUtils.putIntPref(context, key, 0);
    }


    public static void saveAdPolicyId(Context context, String adPolicyId) {
        PrefsUtils.putStringPref(context, "AdPolicyId", adPolicyId);
    }


    /**
     * Reads, then writes the value plus one: with 2 stored under today's key, the call stores 3.
     * Calls on different server days update different keys.
     */
    public static void incrementDailyShowCount(Context context, String adKey) {
        String key = DateUtils.serverDay() + adKey;
        int count = PrefsUtils.getIntPref(context, key);
        PrefsUtils.putIntPref(context, key, count + 1);
    }


    /**
     * Same read-then-write step as the daily version, keyed by the current server hour.
     */
    public static void incrementHourlyShowCount(Context context, String adKey) {
        String key = DateUtils.serverHour() + adKey;
        int count = PrefsUtils.getIntPref(context, key);
        PrefsUtils.putIntPref(context, key, count + 1);
    }


    /**
     * The time is stored exactly as given. The caller chooses its unit, and getLastShowTime
     * returns it unchanged.
     */
    public static void saveLastShowTime(Context context, String adKey, long time) {
        String key = "ShowAdLastTimeKey-" + adKey;
        PrefsUtils.putLongPref(context, key, time);
    }

    public static void logErrorCode(int code, String msg) {
        // With code 40001 and msg "timeout", this builds "code：40001，msg：timeout", keeping the
        // full-width punctuation. The result is shown as an error toast in every build type.
        String message = String.format("code：%s，msg：%s", code, msg);
        ToastUtils.showErrorToast(message);
    }

    public static void showDebugMessage(String message) {
        // Shows and logs only in debug or dev builds; otherwise the call has no effect.
        if (AppContext.isDebugOrDev()) {
            ToastUtils.showShortToast(message);
            LogUtils.log("showDebugMessage",message);
        }
    }



    /**
     * Only the four listed codes produce a toast. Any other code is ignored, and errorMsg is never
     * read.
     */
    public static void reportKsError(int errorCode, String errorMsg) {
        switch (errorCode) {
            case 40001:
                ToastUtils.showErrorToast("Ks-当前网络不佳哦");
                break;
            case 310001:
                ToastUtils.showErrorToast("Ks-appId未注册");
                break;
            case 310002:
                ToastUtils.showErrorToast("Ks-appId无效");
                break;
            case 310003:
                ToastUtils.showErrorToast("Ks-已禁");
                break;
        }
    }


    /**
     * Ids 1 to 6 and 8 have labels. Id 7, which registerPlatforms adds along with 6, returns
     * "Unknown", as does any other id.
     */
    public static String getPlatformName(int platformId) {
        if (platformId == 4) {
            return "灰度平台";
        } else if (platformId == 3) {
            return "风灵";
        } else if (platformId == 1) {
            return "穿山甲";
        } else if (platformId == 2) {
            return "优量汇";
        } else if (platformId == 5) {
            return "优量宝";
        } else if (platformId == 6) {
            return "穿山甲联盟";
        } else if (platformId == 8) {
            return "TopOn联盟";
        } else {
            return "Unknown";
        }
    }


    /**
     * errorCode is not read; every call shows the same generic network message.
     */
    public static void reportNetworkError(int errorCode) {
        ToastUtils.showShortToast("很遗憾，网络好像不太通畅，请稍后再试试吧");
    }


    public static void reportYhError(int errorCode, String errorMsg) {
        switch (errorCode) {
            case 4007:
                ToastUtils.showErrorToast("YH-当前设备或版本不支持");
                break;
            case 4013:
                ToastUtils.showErrorToast("YH-请升级到最新版");
                break;
            case 5005:
                ToastUtils.showErrorToast("YH-超过日限额");
                break;
            case 5013:
                ToastUtils.showErrorToast("YH-请求过于频繁");
                break;
            case 5021:
                ToastUtils.showErrorToast("YH-已下线");
                break;
            case 5018:
                ToastUtils.showErrorToast("YH-PosId异常");
                break;
            case 5019:
                ToastUtils.showErrorToast("YH-AppId异常");
                break;
            // For code 6000, a detail code inside errorMsg decides the toast, and the first
            // matching "详细码：" substring wins. A null or empty message leaves the switch with no
            // toast, and so does a message that matches none of the codes.
            case 6000:
                if (TextUtils.isEmpty(errorMsg)) {
                    break;
                }
                if (errorMsg.contains("详细码：100007")) {
                    ToastUtils.showErrorToast("YH-id参数有误");
                } else if (errorMsg.contains("详细码：100133")) {
                    ToastUtils.showErrorToast("YH-无效id");
                } else if (errorMsg.contains("详细码：100135")) {
                    ToastUtils.showErrorToast("YH-冻结");
                } else if (errorMsg.contains("详细码：106001")) {
                    ToastUtils.showErrorToast("YH-不存在");
                } else if (errorMsg.contains("详细码：107000")) {
                    ToastUtils.showErrorToast("YH-信息为空");
                } else if (errorMsg.contains("详细码：107041")) {
                    ToastUtils.showErrorToast("YH-需更新");
                } else if (errorMsg.contains("详细码：109511")) {
                    ToastUtils.showErrorToast("YH-暂时异常");
                } else if (errorMsg.contains("详细码：112001")) {
                    ToastUtils.showErrorToast("YH-请稍后重试");
                }
                break;
        }
    }


    /**
     * Only five codes are mapped; errorMsg is never read.
     */
    public static void reportTError(int errorCode, String errorMsg) {
        switch (errorCode) {
            case 40026:
                ToastUtils.showErrorToast("T-海外ip");
                break;
            case 40020:
                ToastUtils.showErrorToast("T-超出日请求量限制");
                break;
            case 40019:
                ToastUtils.showErrorToast("T-类型不匹配");
                break;
            case 40024:
                ToastUtils.showErrorToast("T-版本过低");
                break;
            case 40006:
                ToastUtils.showErrorToast("T-ID不合法");
                break;
        }
    }


}
