package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 好友关系表
 */
@DatabaseTable(tableName = "tb_friend_relationship")
public class TRelationshipDto  extends BaseModel {
    /**
     * 关系表id
     */
    @DatabaseField(id = true)
    public String friendId;
    /**
     * 被关联好友员工id
     */
    @DatabaseField
    public String friendEmployeeId;
    /**
     * 关系表id
     */
    @DatabaseField
    public String relationshipId;
    /**
     * 当前登录用户id
     */
    @DatabaseField
    public String meId;
    /**
     * 修改时间
     */
    @DatabaseField
    public long updateTime;

}
