/*
 * Keeps the sign-in state as one in-memory SignVo, backed by a JSON string in app preferences
 * under key_sign_in_config. getConfig loads and caches it lazily on first read, and every query
 * method goes through getConfig. saveConfig replaces both the cached object and the stored JSON,
 * so later reads see the new value without touching preferences again.
 */
package app.signin2;

import android.text.TextUtils;

import cn.lanlelin.sign_in.model.SignListVo;
import cn.lanlelin.sign_in.model.SignVo;

import app.core.AppContext;
import app.util2.JsonUtils;
import app.util2.PrefsUtils;

/**
 * 签到数据管理器。
 */
public class SignInConfigManager {

    public static SignInConfigManager sInstance;
    public SignVo mSignVo;

    public static SignInConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (SignInConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new SignInConfigManager();
                }
            }
        }
        return sInstance;
    }

    public SignVo getConfig() {
        // Once cached, the object is returned without rereading preferences; only saveConfig
        // replaces it.
        if (mSignVo != null) return mSignVo;
        String data = PrefsUtils.getStringPrefApp("key_sign_in_config");
        if (TextUtils.isEmpty(data)) return null;
        return mSignVo = JsonUtils.fromJsonWithLog(data, SignVo.class, "getSignInConfig");
    }

    /**
     * 获取当前签到天数
     */
    public int getSignDay() {
        SignVo vo = getConfig();
        if (vo == null) {
            // With no stored config yet, the user is treated as being on day 1.
            return 1;
        } else {
            return vo.getSignDay();
        }
    }

    /**
     * 判断当前是否已经签到
     */
    public boolean hasSignedToday() {
        SignVo vo = getConfig();
        return vo != null && vo.hasSignInToday();
    }

    public boolean isSameSignDay(SignListVo signInItemVo) {
        SignVo signVo = getConfig();
        // A missing config or a null item counts as not the same day rather than throwing.
        if (signVo == null || signInItemVo == null) return false;
        int day = signVo.getSignDay();
        int preDay = signInItemVo.getSignDay();
        return day == preDay;
    }

    /**
     * 持久化签到数据 并存到内存里
     */
    public void saveConfig(SignVo signVo) {
        // 保存到内存里
        mSignVo = signVo;
        PrefsUtils.putStringPref(AppContext.getContext(), "key_sign_in_config", JsonUtils.toJson(signVo, SignVo.class));
    }
}
