/*
 * ORMLite entity for tb_upload_files, one row per local file path, which is the primary key.
 * Fields are public and also exposed through plain accessors that only read or assign; none
 * validates or derives anything, so progress is never recomputed from completedSize and totalSize,
 * and uploadStatus codes are not checked.
 */
package cn.lanlelin.quicklibrary.ormlite.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 文件上传实体类
 */
@DatabaseTable(tableName = "tb_upload_files")
public class TUploadFileEntity  extends BaseModel {
    /**
     * 文件本地地址
     */
    @DatabaseField(id = true)
    public String localPath;
    /**
     * 压缩图片路径
     */
    @DatabaseField
    public String compressPath;
    /**
     * 文件已上传大小
     */
    @DatabaseField
    public long completedSize;
    /**
     * 文件总大小
     */
    @DatabaseField
    public long totalSize;
    /**
     * 服务器路径
     */
    @DatabaseField
    public String url;
    /**
     * 上传进度
     */
    @DatabaseField
    public int progress;
    /**
     * 自定义标识
     */
    @DatabaseField
    public String identity;
    /**
     * 上传状态：1：成功，10：上传中或已上传 ，0：初始状态，-1：失败，-10：文件不存在
     */
    @DatabaseField
    public int uploadStatus;
    /**
     * 文件上传时间
     */
    @DatabaseField
    public long uploadTime;
    /**
     * 文件名
     */
    @DatabaseField
    public String fileName;

    public long getCompletedSize() {
        return completedSize;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIdentity() {
        return identity;
    }



    public String getLocalPath() {
        return localPath;
    }


    public int getProgress() {
        return progress;
    }


    public long getTotalSize() {
        return totalSize;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }


    public long getUploadTime() {
        return uploadTime;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Only stores the byte count; progress must be updated separately if the two should agree.
     */
    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * localPath is the id column, so changing it on a loaded object makes a later ORMLite update
     * by id target the row with the new path rather than the old one.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    /**
     * Not clamped; any int is kept.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }


    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Accepts any int; the codes listed on the field are not enforced.
     */
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
