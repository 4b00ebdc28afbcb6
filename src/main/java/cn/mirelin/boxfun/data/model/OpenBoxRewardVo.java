/*
 * Result of opening a box: the cost, the free and paid open counters with their totals, the next
 * free open time, the box image and position, and the list of rewards. Every member is a plain
 * field with a getter and setter. Nothing here compares the counters with their totals or checks
 * that the list is non-null.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class OpenBoxRewardVo extends BaseModel {

    public int costMoney;
    public int freeNumNow;
    public String image;
    public int moneyBoxNumNow;
    /**
     * Stored as a long and never converted here, so callers must compare it with a clock that uses
     * the same unit.
     */
    public long nextFreeOpenTime;
    public int position;
    public int totalFreeBoxNum;
    public int totalMoneyBoxNum;
    /**
     * Null until set, and the getter returns the stored list reference rather than a copy.
     */
    public List<RewardVo> rewardVoList;

    public int getCostMoney() {
        return costMoney;
    }

    public int getFreeNumNow() {
        return freeNumNow;
    }

    public String getImage() {
        return image;
    }

    public int getMoneyBoxNumNow() {
        return moneyBoxNumNow;
    }

    public long getNextFreeOpenTime() {
        return nextFreeOpenTime;
    }

    public int getPosition() {
        return position;
    }

    public List<RewardVo> getRewardVoList() {
        return rewardVoList;
    }

    public int getTotalFreeBoxNum() {
        return totalFreeBoxNum;
    }

    public int getTotalMoneyBoxNum() {
        return totalMoneyBoxNum;
    }

    public void setCostMoney(int costMoney) {
        this.costMoney = costMoney;
    }

    public void setFreeNumNow(int freeNumNow) {
        this.freeNumNow = freeNumNow;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMoneyBoxNumNow(int moneyBoxNumNow) {
        this.moneyBoxNumNow = moneyBoxNumNow;
    }

    public void setNextFreeOpenTime(long nextFreeOpenTime) {
        this.nextFreeOpenTime = nextFreeOpenTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRewardVoList(List<RewardVo> rewardVoList) {
        this.rewardVoList = rewardVoList;
    }

    public void setTotalFreeBoxNum(int totalFreeBoxNum) {
        this.totalFreeBoxNum = totalFreeBoxNum;
    }

    public void setTotalMoneyBoxNum(int totalMoneyBoxNum) {
        this.totalMoneyBoxNum = totalMoneyBoxNum;
    }
}
