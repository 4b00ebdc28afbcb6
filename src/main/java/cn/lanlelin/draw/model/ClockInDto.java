/*
 * Holds one day of a clock-in reward sequence: the day number, the reward's key, name, icon and
 * count, and a numeric status. The two predicates read only the status: 3 means clocked in and 2
 * means available, and any other value makes both return false. All fields are public and the
 * accessors only read or write them.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ClockInDto extends BaseModel {

    public int id;
    public int day;
    public String rewardKey;
    public String rewardName;
    public String rewardIcon;
    public int rewardNum;

    /**
     * This class compares status only with 2 and 3, so hasClockedIn and isAvailable can never both
     * be true.
     */
    public int status;

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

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

    public int getStatus() {
        return status;
    }


    public boolean hasClockedIn() {
        return getStatus() == 3;
    }

    public boolean isAvailable() {
        return getStatus() == 2;
    }


    public void setDay(int day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setStatus(int status) {
        this.status = status;
    }

}
