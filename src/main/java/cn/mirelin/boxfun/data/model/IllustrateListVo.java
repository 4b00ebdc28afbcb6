package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One illustrated book or machine: its id and display name. Serializable through BaseModel, so it
 * is passed in Bundles to the list fragments.
 */
public class IllustrateListVo extends BaseModel {
    /**
     * 图鉴 / 盒子机 id，缺省时为 0
     */
    public int id;
    /**
     * 名称
     */
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
