package app.db.dao;

import android.content.Context;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TCacheDto;

import app.core.AppContext;
import app.util2.LogUtils;

import app.db.AppDatabaseHelper;

import f.e.a.b.f_2;
import f.e.a.g.m;

/**
 * This is a process-wide singleton over the TCacheDto table.
 */
public class CacheDao extends BaseDao {
    public static CacheDao instance;

    public final String TAG = CacheDao.class.getSimpleName();
    public AppDatabaseHelper helper;
    public f_2<TCacheDto, Integer> dao;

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
     * Errors are only logged here, so dao may stay null, and later calls then fail inside their
     * own catch blocks.
     */
    public CacheDao(Context context) {
        super();
        try {
            helper = AppDatabaseHelper.getInstance(context);
            dao = helper.b(TCacheDto.class);
        } catch (Exception e) {
            LogUtils.logDbError(e.toString());
            LogUtils.logException(e);
        }
    }

    @Override
    public void persist(BaseModel object) {
        try {
            // Any other model type throws here, and the exception is logged without being
            // rethrown.
            TCacheDto sdto = (TCacheDto) object;
            dao.j(sdto);
        } catch (Exception e) {
            LogUtils.logDbError(TAG + "_createOrUpdate: " + e.toString());
            LogUtils.logException(e);
        }
    }

    public void saveCache(TCacheDto sdto) {
        this.save(sdto);
    }

    /**
     * Returns null on any error instead of throwing.
     */
    public TCacheDto findByKey(String key) {
        TCacheDto cache = null;
        try {
            m<TCacheDto, Integer> cb = (m<TCacheDto, Integer>) dao.h().j();

            // The column name must match the cacheKey field of TCacheDto.
            cb.d("cacheKey", key);

            cache = cb.i();
        } catch (Exception e) {
            LogUtils.logException(e);
            LogUtils.logDbError(TAG + "_getByKey: " + e.toString());
        }
        return cache;
    }

}
