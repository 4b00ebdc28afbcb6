/*
 * ORMLite entity for t_user_secret, one row per employeeId holding user id, phone number, email,
 * an upload time and extra text.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户敏感数据
 */
@DatabaseTable(tableName = "t_user_secret")
public class TUserSecretDto  extends BaseModel {
    /**
     * 员工id
     */
    @DatabaseField(id = true)
    public String employeeId;
    @DatabaseField
    public String userId;
    @DatabaseField
    public String phoneNum;
    @DatabaseField
    public String email;
    /**
     * Stored as a long and left at 0 until assigned.
     */
    @DatabaseField
    public long uploadTime;
    @DatabaseField
    public String extra;
}
