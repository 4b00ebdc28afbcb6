package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One reward offered in the clock-in picker.
 */
public class ClockInRewardVo extends BaseModel {
    /**
     * 奖品 id，选择奖品时上传
     */
    public int id;
    /**
     * 奖品名称
     */
    public String name;
    /**
     * 奖品图片
     */
    public String picture;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
