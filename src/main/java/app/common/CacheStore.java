/*
 * Stores and reads app settings, flags and timestamps under fixed preference keys through
 * PrefsUtils. Some methods take the caller's Context and others use AppContext.getContext(). A few
 * keys are built at call time: the OAID keys add the package name, the daily dialog keys add
 * today's date, the dialog type and the position, and the phone-scoped keys add the number stored
 * under "phoneNum". The time checks compare a stored ElapsedTimer reading with the current one: a
 * permission prompt becomes due after two days, and watch-video requests have a 60-second
 * cooldown.
 */
package app.common;

import android.content.Context;

import app.clock.DateFormats;
import app.core.AppContext;
import app.device.ElapsedTimer;
import app.util2.PrefsUtils;
import app.util2.ToastUtils;

public class CacheStore {


    /**
     * 获取电话号码
     * @param context 上下文
     * @return 电话号码
     */
    public static String getPhoneNum(Context context) {
        // The value stored under "phoneNum" is also the suffix that setPhoneScopedValue and
        // getPhoneScopedValue add to their keys, so changing it moves those methods to a different
        // set of entries.
        return PrefsUtils.getStringPref(context, "phoneNum");
    }

    /**
     * 设置电话号码是否已经显示
     * @param context 上下文
     * @param isPhoneStorageShowed 是还是否
     */
    public static void setPhoneStorageShown(Context context, boolean isPhoneStorageShowed) {
        PrefsUtils.putBooleanPref(context, "isPhoneStorageShowed", isPhoneStorageShowed);
    }

    /**
     * 电话号码是否已经显示
     * @param context 上下文
     * @return 是还是否
     */
    public static boolean isPhoneStorageShowed(Context context) {
        return PrefsUtils.getBooleanPref(context, "isPhoneStorageShowed");
    }

    /**
     * 帐号是否已经登录
     * @param context 上下文
     * @param isLogined 是还是否
     */
    public static void setLogined(Context context, boolean isLogined) {
        PrefsUtils.putBooleanPref(context, "isLogined", isLogined);
    }

    /**
     * 设置是否已登出或注销
     *
     * @param context       上下文
     * @param isLogoutOrCancellation 是否已登出或注销
     */
    public static void setLogoutOrCancellation(Context context, boolean isLogoutOrCancellation) {
        PrefsUtils.putBooleanPref(context, "isLogoutOrCancellation", isLogoutOrCancellation);
    }

    /**
     * 帐号是否已经登录
     * @param context 上下文
     * @return 是还是否
     */
    public static boolean isLogined(Context context) {
        return PrefsUtils.getBooleanPref(context, "isLogined");
    }

    /**
     * 设置设备Token
     *
     * @param context     上下文
     * @param deviceToken 设备Token
     */
    public static void setDeviceToken(Context context, String deviceToken) {
        PrefsUtils.putStringPref(context, "DeviceToken", deviceToken);
    }

    /**
     * 获取帐号编码
     *
     * @param context 上下文
     * @return 帐号编码
     */
    public static String getAccountCode(Context context) {
        return PrefsUtils.getStringPref(context, "AccountCode");
    }

    /**
     * 设置帐号编码
     *
     * @param context     上下文
     * @param accountCode 帐号编码
     */
    public static void setAccountCode(Context context, String accountCode) {
        PrefsUtils.putStringPref(context, "AccountCode", accountCode);
    }

    /**
     * 设置推送开关-是否开启推送
     *
     * @param context      上下文
     * @param isPushSwitchOpen 是否开启
     */
    public static void setPushSwitchOpen(Context context, boolean isPushSwitchOpen) {
        PrefsUtils.putBooleanPref(context, "IsPushSwitchOpen", isPushSwitchOpen);
    }

    /**
     * 设置是否开启推荐内容
     * @param context      上下文
     * @param isRecommendContent 是否开启推荐内容
     */
    public static void setRecommendContent(Context context, boolean isRecommendContent) {
        PrefsUtils.putBooleanPref(context, "IsRecommendContent", isRecommendContent);
    }


    /**
     * 获取推送开关-是否开启推送
     * @param context 上下文
     * @return 是还是否
     */
    public static boolean isPushSwitchOpen(Context context) {
        return PrefsUtils.getBooleanPref(context, "IsPushSwitchOpen");
    }

    /**
     * 获取是否开启推荐内容
     * @param context 上下文
     * @return 是还是否
     */
    public static boolean isRecommendContent(Context context) {
        return PrefsUtils.getBooleanPref(context, "IsRecommendContent");
    }




    /**
     * 设置目前OAID是否支持
     *
     * @param context 上下文
     * @param isSupported 是否支持OAID
     */
    public static void setOaidSupported(Context context, boolean isSupported) {
        // The package name is part of the key, so for a package named com.example.app the key is
        // "isSupportedOaid_Key_com.example.app".
        String key = "isSupportedOaid" + "_" + "Key" + "_" + context.getPackageName();
        PrefsUtils.putBooleanPref(context, key, isSupported);
    }



    /**
     * 是否显示过定位权限Dialog
     *
     * @param context 上下文
     * @return 是还是否
     */
    public static boolean isLocationPermissionShowed(Context context) {
        return PrefsUtils.getBooleanPref(context, "IsLocationPermissionShowed");
    }

    /**
     * 设置是否显示过定位权限Dialog
     *
     * @param context 上下文
     * @param isPermissionShowed 是否显示了权限Dialog
     */
    public static void setLocationPermissionShowed(Context context, boolean isPermissionShowed) {
        PrefsUtils.putBooleanPref(context, "IsLocationPermissionShowed", isPermissionShowed);
    }

    /**
     * OAID设置
     *
     * @param context 上下文
     * @param oaid    OAID
     */
    public static void setOaid(Context context, String oaid) {
        // This key is built the same way as in getOaid; if one of the two changes and the other
        // doesn't, the stored OAID can no longer be read back.
        String prefKey = "OAID" + "_" + "Key" + "_" + context.getPackageName();
        PrefsUtils.putStringPref(context, prefKey, oaid);
    }

    /**
     * 获取OAID
     *
     * @param context 上下文
     * @return OAID
     */
    public static String getOaid(Context context) {
        String prefKey = "OAID" + "_" + "Key" + "_" + context.getPackageName();
        return PrefsUtils.getStringPref(context, prefKey);
    }



    /**
     * 记录权限提示显示的时间
     *
     * @param context 上下文
     */
    public static void setLastPermissionShowTime(Context context) {
        // The time is read from ElapsedTimer rather than passed in, so isPermissionPromptDue
        // compares against the same clock.
        PrefsUtils.putLongPref(context, "LastPermissionShow", ElapsedTimer.getInstance().currentTimeMillis());
    }

    /**
     * 能否显示系统级提示
     *
     * @param context 上下文
     * @return true-能，false-不可以
     */
    public static boolean isPermissionPromptDue(Context context) {
        long lastTime = PrefsUtils.getLongPref(context, "LastPermissionShow");
        // A stored value below 1 counts as never shown, so the prompt is due right away.
        if (lastTime < 1) {
            return true;
        } else {
            long currentTimeMillis = ElapsedTimer.getInstance().currentTimeMillis();
            // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms (two days), which still fits in an int.
            // Example: if it was last shown at 1,000,000, the prompt is due only once the clock
            // passes 173,800,000, because the comparison is strictly greater.
            return (currentTimeMillis - lastTime) > (2 * 24 * 60 * 60 * 1000);
        }
    }




    /**
     * 获取从APP离开的时间
     *
     * @param context 上下文
     */
    public static long getLeaveAppTime(Context context) {
        // The key ends in a dash character that is part of the literal, and setLeaveAppTime must
        // use exactly the same string.
        return PrefsUtils.getLongPref(context, "LeaveAppTimeKey—");
    }

    /**
     * 设置从APP离开的时间
     *
     *
     */
    public static void setLeaveAppTime(Context context, long vale) {
        PrefsUtils.putLongPref(context, "LeaveAppTimeKey—", vale);
    }

    /**
     * 获取最后更新时间
     *
     */
    public static long getLastVersionTime() {
        // ResponseCallback reads this value and raises it from the "version_time" response header,
        // and it only ever writes a larger value.
        return PrefsUtils.getLongPref(AppContext.getContext(), "LastVersionTimeKey");
    }

    /**
     * 设置最后更新时间
     *
     */
    public static void setLastVersionTime(long value) {
        PrefsUtils.putLongPref(AppContext.getContext(), "LastVersionTimeKey", value);
    }


    /**
     * 获取开启广告忽略开关的值
     *
     * @param defaultValue 默认开关值
     */
    public static boolean isAdIgnoreSwitch(boolean defaultValue) {
        String key = "key_ad_ignore_switch";
        // No Context is passed here; defaultValue goes to getBooleanPrefOr as the fallback, while
        // the setter writes through the application context.
        return PrefsUtils.getBooleanPrefOr(key, defaultValue);
    }

    /**
     * 设置开启广告忽略开关的值
     *
     * @param isOpen 广告忽略开关的值
     */
    public static void setAdIgnoreSwitch(boolean isOpen) {
        String key = "key_ad_ignore_switch";
        PrefsUtils.putBooleanPref(AppContext.getContext(), key, isOpen);
    }



    /**
     * 获取手机授权次数
     *
     * @param context 上下文
     * @return 手机授权次数
     */
    public static long getPermissionTimes(Context context) {
        return PrefsUtils.getLongPref(context, "PermissionTimes");
    }



    /**
     * 手机授权次数+1
     *
     * @param context 上下文
     */
    public static void increasePermissionTimes(Context context) {
        long times = getPermissionTimes(context);
        // The stored count is read and then written back one higher as two separate preference
        // calls.
        PrefsUtils.putLongPref(context, "PermissionTimes", times + 1);
    }

    /**
     * 存储最后红包刷新时间点
     *
     * @param value 最后刷新时间点
     */
    public static void setRedRefreshTime(long value) {
        PrefsUtils.putLongPref(AppContext.getContext(), "RedRefreshTimeKey", value);
    }

    /**
     * 获取最后红包刷新时间点
     *
     */
    public static long getRedRefreshTime() {
        return PrefsUtils.getLongPref(AppContext.getContext(), "RedRefreshTimeKey");
    }

    public static void setLuckyDrawRuleShown(boolean hasShown) {
        PrefsUtils.putBooleanPref(AppContext.getContext(), "KEY_HAS_SHOWN_LUCKY_DRAW_RULE", hasShown);
    }

    public static boolean isLuckyDrawRuleShown() {
        // This is read with a fallback of false, so the rule counts as not yet shown until the
        // setter has stored true.
        return PrefsUtils.getBooleanPrefOr("KEY_HAS_SHOWN_LUCKY_DRAW_RULE", false);
    }

    /**
     * 存储最后刷新时间点
     */
    public static void setWatchVideoValue(Context context) {
        // Stores the current ElapsedTimer time instead of a passed value; checkWatchVideoCooldown
        // measures the cooldown from this moment.
        PrefsUtils.putLongPref(context, "WatchVideoValueKEY-", ElapsedTimer.getInstance().currentTimeMillis());
    }

    /**
     * 获取最后刷新时间点
     */
    public static long getWatchVideoValue(Context context) {
        return PrefsUtils.getLongPref(context, "WatchVideoValueKEY-");
    }

    /**
     * 判断今天是否需要显示弹框
     *
     * @param dialogType 弹框类型
     * @param dialogPos  弹框位置
     * @return 是否需要显示
     */
    public static boolean isTodayDialogShown(Context context, int dialogType, String dialogPos) {
        // Today's date is part of the key, so every type and position pair gets a new entry each
        // day. Example: type 3 at position "home" reads "isTodayNeedShowDialog2_<today>_3_home".
        // The result is true unless resetTodayDialogShown stored false for that same key today.
        return PrefsUtils.getBooleanDefaultTrue(context,
                String.format("isTodayNeedShowDialog2_%s_%s_%s", DateFormats.todayDate(), dialogType, dialogPos));
    }


    /**
     * 标记今天不再需要显示弹框
     *
     * @param dialogType 弹框类型
     * @param dialogPos  弹框位置
     */
    public static void resetTodayDialogShown(Context context, int dialogType, String dialogPos) {
        // This must use the same format string as isTodayDialogShown, or the false stored here
        // will never be read.
        PrefsUtils.putBooleanPref(context,
                String.format("isTodayNeedShowDialog2_%s_%s_%s", DateFormats.todayDate(), dialogType, dialogPos), false);
    }

    /**
     * 判断观看视频时值
     *
     * @param context
     * @return true，不让请求，否则可以调用请求
     */
    public static boolean checkWatchVideoCooldown(Context context) {
        // 60 * 1000 is a 60,000 ms cooldown.
        long timeValue = 60 * 1000;
        long oldTime = getWatchVideoValue(context);
        long nowTime = ElapsedTimer.getInstance().currentTimeMillis();
        long diffTime = nowTime - oldTime;

        // Example: a request made 20,500 ms after the last stored time gives diffTime 20,500, so
        // the toast says 60 - 20 = 40 seconds (the division truncates) and the method returns true
        // to block the request.
        if (diffTime < timeValue) {
            //弹出提示,60秒即可
            ToastUtils.showShortToast(String.format("操作频繁啦，请休息%s秒后再来试试吧", 60L - diffTime / 1000L));
            return true;
        }

        return false;
    }

    public static void setPhoneScopedValue(Context context,String key, String value) {
        // The stored phone number is added to the caller's key, so values saved under one number
        // can't be seen after the number changes.
        String fullKey = key + getPhoneNum(context);
        PrefsUtils.putStringPref(context, fullKey, value);
    }

    public static String getPhoneScopedValue(Context context,String key) {
        String fullKey = key + getPhoneNum(context);
        return PrefsUtils.getStringPref(context, fullKey);
    }



}
