/*
 * Holds the red-dot flags for task, treasure, turntable and feedback, each 1 when shown and 0 when
 * not. The feedback flag has no plain getter or setter: isShowFeedbackRed reads it, and
 * setFeedBackUnread and setFeedBackRead write it.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountRedInfoVo extends BaseModel {
    /**
     * 任务是否有红点  1有  0无
     */
    public int isTaskRed;
    /**
     * 脱礼屋是否有红点   1有  0无
     */
    public int isTreasurePush;
    /**
     * 转盘是否有红点  1有  0无
     */
    public int isTurntableRed;
    /**
     * 反馈是否有红点   1有  0无
     */
    public int isFeedBackRed;


    public int getIsTaskRed() {
        return isTaskRed;
    }

    public void setIsTaskRed(int isTaskRed) {
        this.isTaskRed = isTaskRed;
    }

    public int getIsTreasurePush() {
        return isTreasurePush;
    }

    public void setIsTreasurePush(int isTreasurePush) {
        this.isTreasurePush = isTreasurePush;
    }

    public int getIsTurntableRed() {
        return isTurntableRed;
    }

    public void setIsTurntableRed(int isTurntableRed) {
        this.isTurntableRed = isTurntableRed;
    }

    public boolean isShowFeedbackRed() {
        return isFeedBackRed == 1;
    }

    public void setFeedBackUnread() {
        this.isFeedBackRed = 1;
    }

    public void setFeedBackRead() {
        this.isFeedBackRed = 0;
    }

    /**
     * Adds the four flags, so with 0/1 values the result is between 0 and 4; e.g. task 1, feedback
     * 1 and the others 0 gives 2.
     */
    public int getTotalNumber() {
        return this.isTaskRed + this.isTurntableRed + this.isTreasurePush + this.isFeedBackRed;
    }

    /**
     * Only the task and feedback flags count here; turntable and treasure are left out, so
     * turntable 1 with the other flags at 0 gives false.
     */
    public boolean hasMineRed() {
        return this.isTaskRed + this.isFeedBackRed > 0;
    }

    public boolean hasTreasureTip() {
        return getIsTreasurePush() == 1;
    }

    public boolean hasTurntableRed() {
        return getIsTurntableRed() == 1;
    }
}
