/*
 * ORMLite entity for tb_friend_datas keyed by friendId, storing a text payload, the linked
 * employee id and updateTime.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 好友信息缓存表
 */
@DatabaseTable(tableName = "tb_friend_datas")
public class TFriendDto extends BaseModel {
    /**
     * 好友表id
     */
    @DatabaseField(id = true)
    public String friendId;

    /**
     * Plain text column, saved exactly as set.
     */
    @DatabaseField
    public String json;
    /**
     * 被关联好友员工id
     */
    @DatabaseField
    public String friendEmployeeId;
    /**
     * 修改时间
     */
    @DatabaseField
    public long updateTime;

}
