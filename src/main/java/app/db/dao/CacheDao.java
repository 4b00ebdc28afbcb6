/*
 * A single CacheDao wraps ORMLite's Dao for TCacheDto, taken from the shared AppDatabaseHelper,
 * and offers saving by createOrUpdate and lookup by key. Each database error in its constructor
 * and methods is caught and logged, never thrown to the caller.
 */
package app.db.dao;

import android.content.Context;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TCacheDto;

import app.core.AppContext;
import app.util2.LogUtils;

import app.db.AppDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

public class CacheDao extends BaseDao {
    public static CacheDao instance;

    public final String TAG = CacheDao.class.getSimpleName();
    public AppDatabaseHelper helper;
    public Dao<TCacheDto, Integer> dao;

    public static synchronized CacheDao getInstance() {
        if (instance == null) {
            synchronized (CacheDao.class) {
                if (instance == null) {
                    instance = new CacheDao(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * If the helper or the Dao lookup fails, the error is logged and dao stays null, so later
     * calls fail inside their own catch blocks and return quietly.
     */
    public CacheDao(Context context) {
        super();
        try {
            helper = AppDatabaseHelper.getInstance(context);
            dao = helper.getDao(TCacheDto.class);
        } catch (Exception e) {
            LogUtils.logDbError(e.toString());
            LogUtils.logException(e);
        }
    }

    @Override
    public void persist(BaseModel object) {
        try {
            // A model that is not a TCacheDto throws ClassCastException here, and the catch below
            // logs it.
            TCacheDto sdto = (TCacheDto) object;
            dao.createOrUpdate(sdto);
        } catch (Exception e) {
            LogUtils.logDbError(TAG + "_createOrUpdate: " + e.toString());
            LogUtils.logException(e);
        }
    }

    public void saveCache(TCacheDto sdto) {
        this.save(sdto);
    }

    public TCacheDto findByKey(String key) {
        TCacheDto cache = null;
        try {
            Where<TCacheDto, Integer> cb = (Where<TCacheDto, Integer>) dao.queryBuilder().where();

            // Matches on the column named cacheKey. queryForFirst returns only the first matching
            // row, or null when none match.
            cb.eq("cacheKey", key);

            cache = cb.queryForFirst();
        } catch (Exception e) {
            LogUtils.logException(e);
            LogUtils.logDbError(TAG + "_getByKey: " + e.toString());
        }
        return cache;
    }

}
