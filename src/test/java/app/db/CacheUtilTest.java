/*
 * Tests the app's SQLite cache through CacheUtil and AppDatabaseHelper, using Robolectric's
 * per-test files. One test stores two answers under the same URL key, then checks three things:
 * the later answer reads back as typed models, an unknown key gives null, and the key has one row.
 * The other test builds a version-2 database by hand and checks that opening it through the helper
 * upgrades it to version 8. That upgrade adds the error-log columns and the cache table.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.db.dao.CacheDao;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.UserDto;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // The helpers are process-wide singletons; each test has its own application and files.
        AppDatabaseHelper.instance = null;
        CacheDao.instance = null;
    }

    @Test
    public void anAnswerIsStoredUnderItsKeyAndReadsBackAsTheModels() {
        Type type = new TypeToken<AppResponseDto<UserDto>>() {
        }.getType();
        String key = "https://api.example/mapi/userinfo/get_use_info";
        CacheUtil.saveCache(key, "{\"code\":0,\"data\":{\"accountCode\":\"A1\",\"moneyNum\":5}}");
        // The second save under the same key must replace the first: moneyNum reads back as 12,
        // not 5, and the row count below stays at 1.
        CacheUtil.saveCache(key, "{\"code\":0,\"data\":{\"accountCode\":\"A1\",\"moneyNum\":12}}");

        AppResponseDto<UserDto> answer = CacheUtil.getCache(key, type);
        assertEquals("A1", answer.data.accountCode);
        assertEquals(12, answer.data.moneyNum);
        // A key that was never saved gives null.
        assertNull(CacheUtil.getCache("https://api.example/mapi/other", type));

        // One row per key in the app's database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("appdata_main.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor rows = db.rawQuery("SELECT json FROM tb_cache_datas WHERE cacheKey = ?", new String[]{key});
        assertEquals(1, rows.getCount());
        rows.close();
        db.close();
    }

    @Test
    public void upgradeFromVersionTwoAddsTheErrorLogColumns() {
        // Creates the old file directly, before AppDatabaseHelper touches it, so
        // getWritableDatabase finds version 2 and has to upgrade from there.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("appdata_main.db"), null);
        old.execSQL("CREATE TABLE `t_errorlog` (`occurTime` VARCHAR, `errorMsg` VARCHAR, PRIMARY KEY (`occurTime`))");
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        List<String> columns = new ArrayList<String>();
        Cursor info = db.rawQuery("PRAGMA table_info(`t_errorlog`)", null);
        while (info.moveToNext()) {
            columns.add(info.getString(info.getColumnIndex("name")));
        }
        info.close();
        // The column list is the failure message, so a missing column shows in the report.
        assertTrue(columns.toString(), columns.containsAll(java.util.Arrays.asList(
                "currentPageName", "releaseTime", "contentMd5", "repairStatus")));
        // One open takes the database from version 2 all the way to 8.
        assertEquals(8, db.getVersion());
        // The tables the old version lacked are created too.
        Cursor cache = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'tb_cache_datas'", null);
        assertEquals(1, cache.getCount());
        cache.close();
    }
}
