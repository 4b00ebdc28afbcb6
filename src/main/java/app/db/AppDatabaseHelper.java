/*
 * Opens the app's SQLite file through ORMLite as one process-wide helper, creates each mapped
 * table if it is absent, and adds columns to t_errorlog as the schema version rises. Callers get
 * the helper from getInstance and fetch Daos from getDao, which keeps one Dao per entity class in
 * daoMap. On a fresh install onCreate builds the tables. On a version bump onUpgrade first reruns
 * the same table creation, then applies the column additions for the versions the old file
 * predates.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.lanlelin.quicklibrary.ormlite.mydb.model.TAppointEmployeeTalksDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TCacheDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TCompanyDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TCompanyProductsDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TErrorlogDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TFriendDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TRelationshipDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TUploadFileEntity;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TUserSecretDto;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.nim.TUnsentMessageDto;

import app.util2.LogUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库控制
 */
public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Shared by every caller of getInstance; it is set once and never reset here.
     */
    public static AppDatabaseHelper instance;
    /**
     * Keyed by the entity's simple class name and filled lazily by getDao.
     */
    public Map<String, Dao> daoMap = new HashMap<>();

    /**
     * Takes the application context first, so the long-lived singleton does not hold on to the
     * caller's activity. The method is already synchronized, so the inner locked check repeats the
     * same guard.
     */
    public synchronized static AppDatabaseHelper getInstance(Context ctx) {
        ctx = ctx.getApplicationContext();
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AppDatabaseHelper(ctx);
                }
            }
        }
        return instance;
    }

    public AppDatabaseHelper(Context context) {
        // The last argument is the schema version. Raising it routes existing databases through onUpgrade.
        super(context, "appdata_main.db", null, 8);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    /**
     * Returns the cached Dao for the class's simple name. Otherwise it asks ORMLite once and
     * stores the result, so later lookups for that class return the same Dao without calling super
     * again.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        String key = clazz.getSimpleName();
        Dao d = null;
        if (daoMap.containsKey(key)) {
            d = daoMap.get(key);
        }
        if (d == null) {
            d =  super.getDao(clazz);
            daoMap.put(key, d);
        }
        return d;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoMap.keySet()) {
            Dao d = daoMap.get(key);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // 保护现有数据
        onCreate(database, connectionSource);
        // From version 1 only table creation runs. Otherwise each block below fires by threshold:
        // an upgrade from 2 runs both blocks, and one from 5 or 6 runs only the version 7 block.
        if (oldVersion <= 1) return;

        // 版本二怎么升级
        if(oldVersion < 3){
            // 错误日志新加字段
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN currentPageName String;");
        }

        // 版本7的修改
        if (oldVersion < 7) {
            // All three columns share one threshold, so a database at version 3 to 6 gets them in
            // a single upgrade. Existing rows take repairStatus 0 from the column default.
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN releaseTime String;");
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN contentMd5 String;");
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN repairStatus INTEGER DEFAULT 0;");
        }
    }

    /**
     * createTableIfNotExists makes these calls repeatable, which lets onUpgrade reuse them on a
     * populated file. An SQLException stops the sequence at the failing table and is logged, not
     * rethrown, so the caller carries on without the remaining tables.
     */
    public final void createTables(ConnectionSource connectionSource) {
        // Order matters only for that skip. New tables are appended here and must also be handled
        // in onUpgrade if they need migration.
        try {
            TableUtils.createTableIfNotExists(connectionSource, TFriendDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TRelationshipDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TCompanyDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TAppointEmployeeTalksDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TCompanyProductsDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TErrorlogDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TUserSecretDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TUnsentMessageDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TCacheDto.class);
            TableUtils.createTableIfNotExists(connectionSource, TUploadFileEntity.class);
        } catch (java.sql.SQLException sqlE) {
            LogUtils.logException(sqlE);
        }
    }
}
