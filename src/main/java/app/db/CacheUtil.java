/*
 * Stores small objects as JSON text under a string key through CacheDao, and reads them back by
 * turning the stored JSON into the type the caller asks for.
 */
package app.db;

import cn.lanlelin.quicklibrary.ormlite.mydb.model.TCacheDto;

import app.device.ElapsedTimer;
import app.util2.JsonUtils;
import app.util2.LogUtils;

import app.db.dao.CacheDao;

import java.lang.reflect.Type;

/**
 * 简单对象缓存
 */
public class CacheUtil {

    /**
     * Yields null when no row has the key or the lookup fails, because parseCache maps a missing
     * row to null.
     */
    public static <T> T getCache(String key, Type type) {
        TCacheDto sdto = findCacheByKey(key);

        return parseCache(sdto, type);
    }

    public static <T> T parseCache(TCacheDto sdto, Type type) {
        if (sdto != null) {
            // Parsing goes through JsonUtils, with this class's name passed as the log tag.
            return JsonUtils.fromJsonWithLog(sdto.json, type, CacheUtil.class.getName().toString());
        }
        return null;
    }

    public static void logCacheError(String action, String request, String response,
                                     Type type, String typeName) {
        LogUtils.logHttp(action + "\nurl: " + request + "\nresponse: " + response
                + "\ntype: " + (type == null ? "" : type.toString()));
    }

    public static TCacheDto findCacheByKey(String key) {
        return CacheDao.getInstance().findByKey(key);
    }

    public static void saveCache(String key, String json) {
        TCacheDto sdto = new TCacheDto();
        sdto.cacheKey = key;
        sdto.json = json;
        // Each save builds a fresh row stamped with ElapsedTimer's current time and passes it to
        // CacheDao, which uses createOrUpdate.
        sdto.updateTime = ElapsedTimer.getInstance().currentTimeMillis();
        CacheDao.getInstance().saveCache(sdto);
    }

}
