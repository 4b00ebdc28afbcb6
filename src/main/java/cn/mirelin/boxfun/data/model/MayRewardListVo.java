package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One reward a blind box machine may give, shown only by its image in the preview strip.
 */
public class MayRewardListVo extends BaseModel {
    /**
     * 奖品图片
     */
    public String image;

    public String getImage() {
        return image;
    }
}
