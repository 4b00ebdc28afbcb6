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

import f.e.a.b.f_2;
import f.e.a.h.c_2;
import f.e.a.i.e_2;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库控制
 */
public class AppDatabaseHelper extends f.e.a.a.f.b_2 {
    public static AppDatabaseHelper instance;
    public Map<String, f_2> daoMap = new HashMap<>();

    /**
     * Keeps the application context, so the singleton holds no shorter-lived Activity.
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
        // The last argument is the schema version. Raising it routes existing databases through d.
        super(context, "appdata_main.db", null, 8);
    }

    @Override
    public void c(SQLiteDatabase database, c_2 connectionSource) {
        // All table creation goes through createTables, so new installs and upgrades use one list.
        createTables(connectionSource);
    }

    @Override
    public synchronized f_2 b(Class clazz) throws SQLException {
        // Entries are keyed by simple class name, so two classes with the same simple name would
        // share one entry.
        String key = clazz.getSimpleName();
        f_2 d = null;
        if (daoMap.containsKey(key)) {
            d = daoMap.get(key);
        }
        if (d == null) {
            d =  super.b(clazz);
            daoMap.put(key, d);
        }
        return d;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoMap.keySet()) {
            f_2 d = daoMap.get(key);
        }
    }

    @Override
    public void d(SQLiteDatabase database, c_2 connectionSource, int oldVersion, int newVersion) {
        // 保护现有数据
        c(database, connectionSource);
        // Databases at version 1 get only the table creation above and no column changes.
        if (oldVersion <= 1) return;

        // 版本二怎么升级
        if(oldVersion < 3){
            // 错误日志新加字段
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN currentPageName String;");
        }

        // 版本7的修改
        if (oldVersion < 7) {
            // The blocks are not exclusive. From version 2 both blocks run, but from version 5
            // only this one does.
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN releaseTime String;");
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN contentMd5 String;");
            database.execSQL("ALTER TABLE `t_errorlog` ADD COLUMN repairStatus INTEGER DEFAULT 0;");
        }
    }

    /**
     * A failure is logged, and the tables listed after the failing one are skipped for this run.
     */
    public final void createTables(c_2 connectionSource) {
        // Order matters only for that skip. New tables are appended here and must also be handled
        // in d if they need migration.
        try {
            e_2.d(connectionSource, TFriendDto.class);
            e_2.d(connectionSource, TRelationshipDto.class);
            e_2.d(connectionSource, TCompanyDto.class);
            e_2.d(connectionSource, TAppointEmployeeTalksDto.class);
            e_2.d(connectionSource, TCompanyProductsDto.class);
            e_2.d(connectionSource, TErrorlogDto.class);
            e_2.d(connectionSource, TUserSecretDto.class);
            e_2.d(connectionSource, TUnsentMessageDto.class);
            e_2.d(connectionSource, TCacheDto.class);
            e_2.d(connectionSource, TUploadFileEntity.class);
        } catch (java.sql.SQLException sqlE) {
            LogUtils.logException(sqlE);
        }
    }
}
