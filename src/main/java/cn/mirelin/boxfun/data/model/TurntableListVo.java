/*
 * One slot on a turntable: its id, a num count, a picture and a reward type code. TurntableVo
 * gathers these slots in a list, and no field here links a slot to its round data.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class TurntableListVo extends BaseModel {
    public int id;
    public int num;
    /**
     * 图片
     */
    public String picture;
    public int rewardType;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getPicture() {
        return picture;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
