/*
 * ORMLite entity for tb_company_products, one row per companyId holding two text columns, products
 * and companyInfo, plus updateTime.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 公司营销组合和公司信息缓存表
 */
@DatabaseTable(tableName = "tb_company_products")
public class TCompanyProductsDto  extends BaseModel {
    /**
     * 公司id
     */
    @DatabaseField(id = true)
    public String companyId;
    /**
     * Plain string column, stored as given with no parsing here.
     */
    @DatabaseField
    public String products;
    /**
     * 公司信息json
     */
    @DatabaseField
    public String companyInfo;
    /**
     * 修改时间
     */
    @DatabaseField
    public long updateTime;
}
