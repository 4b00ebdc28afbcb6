/*
 * ORMLite entity for tb_company_datas with companyId as primary key, one text payload and an
 * update timestamp per company.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 公司信息缓存表
 */
@DatabaseTable(tableName = "tb_company_datas")
public class TCompanyDto  extends BaseModel {
    /**
     * 公司id
     */
    @DatabaseField(id = true)
    public String companyId;
    /**
     * Stored as an unparsed string column.
     */
    @DatabaseField
    public String json;
    /**
     * 修改时间
     */
    @DatabaseField
    public long updateTime;


}
