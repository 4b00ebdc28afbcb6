/*
 * ORMLite entity for table tb_appoint_employee_talks_datas, one row per employeeId, which is the
 * primary key.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 联系人最近聊天数缓存表
 */
@DatabaseTable(tableName = "tb_appoint_employee_talks_datas")
public class TAppointEmployeeTalksDto extends BaseModel {
    /**
     * 员工id
     */
    @DatabaseField(id = true)
    public String employeeId;
    /**
     * Stored as a plain string column; nothing here parses or checks the text.
     */
    @DatabaseField
    public String json;
    /**
     * 修改时间
     */
    @DatabaseField
    public long updateTime;



}
