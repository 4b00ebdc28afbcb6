/*
 * ORMLite-mapped row of table t_unsend_message holding content, update time and extra text per
 * session, keyed by sessionId so each session keeps at most one row.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model.nim;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_unsend_message")
public class TUnsentMessageDto extends BaseModel {

    @DatabaseField(id = true)
    public String sessionId;
    @DatabaseField
    public String content;
    @DatabaseField
    public long updateTime;
    @DatabaseField
    public String extra;
}
