package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One benefit offered in the newcomer welfare dialog.
 */
public class NewComerBenefitListVo extends BaseModel {
    /**
     * 福利 id，领取时上传
     */
    public int id;
    /**
     * 福利名称
     */
    public String name;
    /**
     * 福利图片
     */
    public String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
