/*
 * ORMLite entity for t_errorlog, one row per error record with device, app version and upload
 * details. The primary key is the occurTime string, so two records with the same string map to the
 * same row and cannot both be stored. The int codes ascription, isUpload and repairStatus carry
 * only the meanings their comments give; nothing here checks their ranges, and a new object starts
 * with 0 in each.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 错误日志表
 */
@DatabaseTable(tableName = "t_errorlog")
public class TErrorlogDto  extends BaseModel {

    /**
     * 错误发生时间
     */
    @DatabaseField(id = true)
    public String occurTime;
    /**
     * 员工id
     */
    @DatabaseField
    public String employeeId;
    /**
     * 内容摘要md5
     */
    @DatabaseField
    public String contentMd5;
    /**
     * 错误信息
     */
    @DatabaseField
    public String errorMsg;
    /**
     * 当前手机型号
     */
    @DatabaseField
    public String phoneModel;
    /**
     * 当前版本号
     */
    @DatabaseField
    public int appVersion;
    /**
     * 当前版本名称
     */
    @DatabaseField
    public String appVersionName;
    /**
     * 渠道
     */
    @DatabaseField
    public String channel;
    /**
     * 所属项目类型：0为erp，1为三方
     */
    @DatabaseField
    public int ascription;
    /**
     * 0：未上传，1：已上传
     */
    @DatabaseField
    public int isUpload;
    /**
     * 差异数据
     */
    @DatabaseField
    public String extra;
    /**
     * 修复状态：（-1：正在修复或其它，0：未修复，1：修复中，2：已修复）
     */
    @DatabaseField
    public int repairStatus;
    /**
     * 当前手机号码
     */
    @DatabaseField
    public String phoneNum;
    /**
     * 当前页面名称
     */
    @DatabaseField
    public String currentPageName;
    /**
     * A long, unlike occurTime and releaseTime, which are strings.
     */
    @DatabaseField
    public long uploadTime;
    /**
     * 错误类型
     */
    @DatabaseField
    public String errType;
    /**
     * 发布时间
     */
    @DatabaseField
    public String releaseTime;
}
