/*
 * Plain bean for one day of a sign-in configuration, with public fields and accessors. The int
 * flags sign, today and replenishign are read as booleans by hasSign, isToday and canReissue. Each
 * is true only when the value is exactly 1, so 0, 2 or any other value counts as false.
 */
package cn.lanlelin.sign_in.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AppSignConfigDto extends BaseModel {

    public int dayNum;
    public int id;
    public String imgUrl;
    public int replenishign;
    public String rewardDesc;
    public int sign;
    public int today;

    /**
     * The sign-in list adapter compares dayNum with SignInConfigManager's sign day to decide
     * whether this day is past or future.
     */
    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getReplenishign() {
        return replenishign;
    }

    public void setReplenishign(int replenishign) {
        this.replenishign = replenishign;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public boolean hasSign() {
        return sign == 1;
    }

    public boolean isToday() {
        return today == 1;
    }

    public boolean canReissue() {
        return replenishign == 1;
    }
}
