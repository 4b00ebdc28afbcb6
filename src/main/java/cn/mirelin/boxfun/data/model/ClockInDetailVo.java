/*
 * Models one clock-in task: today's progress against a target, days clocked in against a total day
 * count, a status code, and finish and receive flags. The boolean helpers read these ints: status
 * codes 1 to 4, and flags compared with 1. doTaskSuccess advances progress locally and carries it
 * on to the day count and then the status, so the helpers show a finished step without a reload.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ClockInDetailVo extends BaseModel {

    public int clockInDayNow;
    public int clockInStatus;
    public int isFinishTask;
    public int isReceive;
    public String name;
    public String picture;
    public int progressNow;
    public String taskKey;
    public String taskName;
    public int totalClockInDay;
    public int totalProgress;

    /**
     * 是否只有一天
     *
     * @return true：只有一天的打卡任务，否则不是
     */
    public boolean isOnlyOneDay() {
        // True only when the task spans exactly one day; 0 or more days give false.
        return getTotalClockInDay() == 1;
    }

    public void setClockInDayNow(int clockInDayNow) {
        this.clockInDayNow = clockInDayNow;
    }

    public void setClockInStatus(int clockInStatus) {
        this.clockInStatus = clockInStatus;
    }

    public void setIsFinishTask(int isFinishTask) {
        this.isFinishTask = isFinishTask;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProgressNow(int progressNow) {
        this.progressNow = progressNow;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTotalClockInDay(int totalClockInDay) {
        this.totalClockInDay = totalClockInDay;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    /**
     * 是否签到成功
     */
    public boolean isSuccess() {
        // Status codes used here: 1 not started, 2 in progress, 3 failed, 4 succeeded. Any other
        // value makes all four checks false.
        return getClockInStatus() == 4;
    }

    /**
     * 是否签到未开始
     */
    public boolean isNotJoined() {
        return getClockInStatus() == 1;
    }

    /**
     * 是否签到进行中
     */
    public boolean isGoing() {
        return getClockInStatus() == 2;
    }

    /**
     * 是否签到失败
     */
    public boolean isFailure() {
        return getClockInStatus() == 3;
    }

    public int getClockInDayNow() {
        return clockInDayNow;
    }

    public int getTaskLeftCount() {
        // Clamped at 0 so overshoot never shows as negative: totalProgress 5 with progressNow 7
        // gives 0, and with progressNow 3 gives 2.
        return Math.max(getTotalProgress() - getProgressNow(), 0);
    }

    public int getClockInStatus() {
        return clockInStatus;
    }

    public int getIsFinishTask() {
        return isFinishTask;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getProgressNow() {
        return progressNow;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTotalClockInDay() {
        return totalClockInDay;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    /**
     * 打卡后执行成功
     */
    public void doTaskSuccess() {
        // Steps in order: progress rises by one; if it reaches totalProgress, the day count rises
        // and today's task is marked finished; then status becomes 4 if the days reach
        // totalClockInDay. Example: progress 2 of 3 on day 6 of 7 becomes progress 3, day 7,
        // finished, status 4. progressNow is not reset here, so each further call while
        // progressNow >= totalProgress adds another day.
        progressNow++;
        if (progressNow >= totalProgress) {
            clockInDayNow++;
            isFinishTask = 1;
        }
        // Runs on every call, even when the day count did not change, so data that already has
        // enough days is set to 4 by any step.
        if (clockInDayNow >= totalClockInDay) {
            clockInStatus = 4;
        }
    }

    /**
     * 今天的任务是否完成
     *
     * @return true：今天的任务已完成，否则没有
     */
    public boolean isTodayTaskComplete() {
        return getIsFinishTask() == 1;
    }

    /**
     * 奖励是否已领取
     *
     * @return true：奖励已领取，否则没有领取
     */
    public boolean hasReceiveReward() {
        return getIsReceive() == 1;
    }

    /**
     * 是否是看广告任务
     *
     * @return true：看广告任务，否则不是
     */
    public boolean isVideoTask() {
        // The literal is on the calling side, so a null taskKey gives false instead of throwing.
        return "watch_video".equals(getTaskKey());
    }
}
