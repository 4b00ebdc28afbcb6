package cn.lanlelin.version_update.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * Update info for the app. The force flag is stored as an int, and the version is compared with a
 * fixed threshold.
 */
public class VersionInfo extends BaseModel {
    /*
     * 版本号
     * */
    public int version;
    /*
     * 下载链接
     * */
    public String url;

    /*
     * 是否需要强制更新
     * */
    public int needForceUpdate;


    /*
     * 版本描述
     * */
    public String versionDesc;

    /**
     * 获取版本号
     *
     * @return version 版本号
     */
    public int getVersion() {
        return version;
    }

    /**
     * 设置版本号
     *
     * @param version 版本号
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 获取下载链接
     *
     * @return url 下载链接
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置下载链接
     *
     * @param url 下载链接
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取是否需要强制更新
     *
     * @return needForceUpdate 是否需要强制更新
     */
    public int getNeedForceUpdate() {
        return needForceUpdate;
    }

    /**
     * 设置是否需要强制更新
     *
     * @param needForceUpdate 是否需要强制更新
     */
    public void setNeedForceUpdate(int needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    /**
     * 获取版本描述
     *
     * @return versionDesc 版本描述
     */
    public String getVersionDesc() {
        return versionDesc;
    }

    /**
     * 设置版本描述
     *
     * @param versionDesc 版本描述
     */
    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }


    /**
     * Only the value 1 means a forced update; 0, 2 or any other value means optional.
     */
    public boolean isNeedForceUpdate() {
        return this.needForceUpdate == 1;
    }

    /**
     * A version above 57 counts as newer. For example, 58 gives true and 57 gives false.
     */
    public boolean needUpdate() {
        return this.version > 57;
    }

    /**
     * This is the exact complement of needUpdate(), so for any version exactly one of the two is
     * true.
     */
    public boolean isNoVersion() {
        return this.version <= 57;
    }
}
