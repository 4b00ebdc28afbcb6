/*
 * Holds a prize's key and image string as a plain BaseModel bean with getters and setters, with no
 * derived values.
 */
package cn.lanlelin.task.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class PrizeInfoVo extends BaseModel {
    public String prizeKey;
    public String prizeImg;

    public String getPrizeImg() {
        return prizeImg;
    }

    public String getPrizeKey() {
        return prizeKey;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public void setPrizeKey(String prizeKey) {
        this.prizeKey = prizeKey;
    }
}
