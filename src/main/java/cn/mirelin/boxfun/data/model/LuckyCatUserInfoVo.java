/*
 * Holds a user's lucky-cat activity state: a status code, an end time, join counts, a money count
 * and two output texts. The status helpers compare the code with 2 and 3. getActivityLeftTime
 * measures the end time against ElapsedTimer's clock.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.device.ElapsedTimer;

public class LuckyCatUserInfoVo extends BaseModel {

    public long endTime;
    public int joinNumLimit;
    public int joinNumNow;
    public int moneyNum;
    public int status;
    public String todayOutputClient;
    public String tomorrowOutputClient;

    /**
     * 活动是否进行中
     *
     * @return true：活动进行中，否则不在进行中
     */
    public boolean isActivityGoing() {
        // Only 2 means in progress and only 3 means ended; any other code makes both helpers
        // false.
        return getStatus() == 2;
    }

    /**
     * 活动是否已结束
     *
     * @return true：活动已结束，否则活动没有结束
     */
    public boolean isActivityEnded() {
        return getStatus() == 3;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setJoinNumLimit(int joinNumLimit) {
        this.joinNumLimit = joinNumLimit;
    }

    public void setJoinNumNow(int joinNumNow) {
        this.joinNumNow = joinNumNow;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTodayOutputClient(String todayOutputClient) {
        this.todayOutputClient = todayOutputClient;
    }

    public void setTomorrowOutputClient(String tomorrowOutputClient) {
        this.tomorrowOutputClient = tomorrowOutputClient;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * 获取活动剩余时间
     *
     * @return 结束时间减去当前时间
     */
    public long getActivityLeftTime() {
        // The current time comes from ElapsedTimer, so endTime must be on the same scale as that
        // clock.
        long now = ElapsedTimer.getInstance().currentTimeMillis();
        // Not clamped: after the end time the result is negative, e.g. endTime 1000 with now 1500
        // gives -500. An unset endTime of 0 gives minus the current time.
        return getEndTime() - now;
    }

    public int getJoinNumLimit() {
        return joinNumLimit;
    }

    public int getJoinNumNow() {
        return joinNumNow;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public int getStatus() {
        return status;
    }

    public String getTodayOutputClient() {
        return todayOutputClient;
    }

    public String getTomorrowOutputClient() {
        return tomorrowOutputClient;
    }
}
