/*
 * Tracks invite-friend activation: activatedCount climbs toward activationConditionCount, and
 * needReport says whether more activation is still owed. doWatchVideoAdReport counts one watched
 * ad. Once the count reaches the target, it calls reportComplete, which sets activatedCount to
 * exactly the target.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class InviteFriendSettingVo extends BaseModel {

    public int activatedCount;
    public int activationConditionCount;
    public int isNeedActivation;
    public int reward;
    public String rule;
    public String shareImg;
    public String shareUrl;

    public void setActivatedCount(int activatedCount) {
        this.activatedCount = activatedCount;
    }

    public void setActivationConditionCount(int activationConditionCount) {
        this.activationConditionCount = activationConditionCount;
    }

    public void setIsNeedActivation(int isNeedActivation) {
        this.isNeedActivation = isNeedActivation;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 上报完成
     */
    public void reportComplete() {
        setActivatedCount(getActivationConditionCount());
    }

    public int getActivatedCount() {
        return activatedCount;
    }

    public int getActivationConditionCount() {
        return activationConditionCount;
    }

    public int getIsNeedActivation() {
        return isNeedActivation;
    }

    public int getReward() {
        return reward;
    }

    public String getRule() {
        return rule;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * 是否需要上报
     *
     * @return true：需要上报，否则不需要
     */
    public boolean needReport() {
        // Both conditions must hold: activation must be required (flag 1) and the count must be
        // below the target. With the flag at 0 this is false however low the count.
        return isNeedActivation == 1 && activatedCount < activationConditionCount;
    }

    /**
     * 广告播放完时执行
     */
    public void doWatchVideoAdReport() {
        activatedCount++;
        if (activatedCount >= activationConditionCount) {
            // Brings an overshoot back to the target, e.g. 4 with target 3 becomes 3; on an exact
            // match the value stays the same.
            reportComplete();
        }
    }
}
