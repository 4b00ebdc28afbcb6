/*
 * Bean for one entry of a sign-in reward list, carrying the day number, reward text, image and
 * key, plus a received flag.
 */
package cn.lanlelin.sign_in.model;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * <p>描述：签到VO</p>
 */
public class SignListVo extends BaseModel {

    public int isReceive;
    public String rewardDesc;
    public String rewardImage;
    public String rewardKey;
    public int signDay;

    public int getIsReceive() {
        return isReceive;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public int getSignDay() {
        return signDay;
    }

    /**
     * isReceive counts as signed only when it equals 1.
     */
    public boolean hasSignIn() {
        return getIsReceive() == 1;
    }

    /**
     * A null or empty reward key also counts as a skin reward, so SignInView then shows skinImage
     * and hides contentImage.
     */
    public boolean isSkinReward() {
        return "skin".equals(getRewardKey()) || TextUtils.isEmpty(getRewardKey());
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
}
