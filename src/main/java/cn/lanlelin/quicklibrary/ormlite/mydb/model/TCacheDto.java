/*
 * ORMLite entity for tb_cache_datas keyed by cacheKey, so each key maps to at most one row of json
 * and updateTime.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页缓存表
 */
@DatabaseTable(tableName = "tb_cache_datas")
public class TCacheDto  extends BaseModel {
    /**
     * 缓存key 或 标识
     */
    @DatabaseField(id = true)
    public String cacheKey;

    /**
     * Free-form text column; this class enforces no format.
     */
    @DatabaseField
    public String json;
    /**
     * 修改时间
     */
    @DatabaseField
    public long updateTime;

}
