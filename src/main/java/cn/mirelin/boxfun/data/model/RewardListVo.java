/*
 * Plain model for one prize entry in a list: a key, a display name, a count and an icon. The key
 * is a String and rewardNum is an int, so an unset count is 0.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardListVo extends BaseModel {
    /**
     * 奖项 key
     */
    public String rewardKey;
    /**
     * 奖项名称
     */
    public String rewardName;
    /**
     * 奖项数量
     */
    public int rewardNum;
    /**
     * 奖项图标
     */
    public String rewardIcon;

    public String getRewardIcon() {
        return rewardIcon;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public String getRewardName() {
        return rewardName;
    }

    /**
     * Returns the raw count with no bounds check, so it can be 0 or negative if it was set that
     * way.
     */
    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
}
