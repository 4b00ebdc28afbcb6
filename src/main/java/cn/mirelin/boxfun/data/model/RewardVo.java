/*
 * Model for a single granted reward, classified by its rewardKey string. isGoldReward() and
 * isSkinReward() compare the key against fixed literals, while balance and rewardRemark travel
 * with the reward unchanged.
 */
package cn.mirelin.boxfun.data.model;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardVo extends BaseModel {
    /**
     * 奖励 icon
     */
    public String rewardIcon;
    /**
     * 奖励 key
     */
    public String rewardKey;
    /**
     * 奖励名字
     */
    public String rewardName;
    /**
     * 奖励数量
     */
    public int rewardNum;

    public int balance;

    public String rewardRemark;

    public String getRewardIcon() {
        return rewardIcon;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public String getRewardName() {
        return rewardName;
    }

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

    public String getRewardRemark() {
        return rewardRemark;
    }

    public void setRewardRemark(String rewardRemark) {
        this.rewardRemark = rewardRemark;
    }

    /**
     * 是否为金币奖励
     */
    public boolean isGoldReward(){
        // Calling equals on the literal keeps a null key from throwing; it simply yields false.
        return "money".equals(getRewardKey());
    }

    /**
     * 是否为皮肤奖励，key 为空时也视为皮肤奖励
     */
    public boolean isSkinReward(){
        // A null or empty key counts as skin, so a reward with no key is never gold and always
        // skin, and no key makes both checks true.
        return "skin".equals(getRewardKey())
                || TextUtils.isEmpty(getRewardKey());
    }
}
