/*
 * Holds one task as a BaseModel bean and derives its state from raw ints. complateStatus 1 or 2
 * means complete or failed. isReceiveReward 1 means claimed. keyId picks the watch-video task and
 * the tasks that can be rejoined. The adapter and view call these predicates to choose button
 * state and click action, and getTaskName builds the shown title with an optional progress count.
 */
package cn.lanlelin.task.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class TaskListVo extends BaseModel {
    public int id;
    /**
     * Compared against fixed strings to classify the task; a null key matches none of them.
     */
    public String keyId;
    public String taskTitle;
    public String taskDesc;
    public String taskRemark;
    public int sort;
    public int dailyType;
    /**
     * Above 1, it adds a progress count to getTaskName for tasks that are not watch-video.
     */
    public int limitNum;
    public String taskImage;
    /**
     * 1 完成
     * 2 失败
     */
    public int complateStatus;
    /**
     * 完成次数
     */
    public int complateNum;
    /**
     * 是否已领取奖励
     * 1 已领取
     */
    public int isReceiveReward;
    public String rewardDesc;
    public List<PrizeInfoVo> prizeInfoVos;
    /**
     * "观看视频"任务中，不为空且未领取奖励时可领取奖励
     */
    public Integer taskCompleteId;

    /**
     * 是否是"观看视频"任务
     */
    public boolean isWatchVideoTask(){
        // The literal is the receiver of equals, so a null keyId returns false instead of
        // throwing.
        return "watch_tv".equals(getKeyId());
    }
    /**
     * 是否可以领取"观看视频"的任务奖励
     */
    public boolean canReceiveWatchVideoReward(){
        //有taskCompleteId且未领取<->可领取, 已领取<->不可领取
        return getTaskCompleteId()!=null&&!hasReceiveReward();
    }

    /**
     * True for three fixed keys whose tasks still accept participation after completion.
     * TaskView.onItemClick uses this to send a completed, claimed task back to onTaskClick.
     */
    public boolean canProcessEvenTaskComplete(){
        return "join_collect_cards".equals(getKeyId())||"join_big_turn".equals(getKeyId())||"light_one_ming_wen".equals(getKeyId());
    }

    /**
     * Ignores taskCompleteId, unlike canReceiveWatchVideoReward.
     */
    public boolean canReceiveTaskReward(){
        //已完成且未领取
        return isTaskComplete()&&!hasReceiveReward();
    }


    public int getComplateNum() {
        return complateNum;
    }

    public int getComplateStatus() {
        return complateStatus;
    }

    public int getDailyType() {
        return dailyType;
    }

    public int getId() {
        return id;
    }

    public int getIsReceiveReward() {
        return isReceiveReward;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public List<PrizeInfoVo> getPrizeInfoVos() {
        return prizeInfoVos;
    }

    public int getSort() {
        return sort;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    /**
     * Only the value 1 counts; 0 or any other value is neither complete nor failed.
     */
    public boolean isTaskComplete(){
        return complateStatus ==1;
    }

    public boolean isTaskFailed(){
        return complateStatus ==2;
    }

    /**
     * Only 1 counts as claimed.
     */
    public boolean hasReceiveReward(){
        return isReceiveReward ==1;
    }

    /**
     * For example, title "Sign in" with limitNum 3 and complateNum 1 gives "Sign in (1/3)". With
     * limitNum 1, or for the watch-video task, only the title is returned. A null title is
     * appended by StringBuilder as the text "null".
     */
    public String getTaskName(){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(getTaskTitle());
        if (limitNum >1&&!isWatchVideoTask()){
            stringBuilder.append(" (").append(complateNum).append("/").append(limitNum).append(")");
        }
        return stringBuilder.toString();
    }

    public void setComplateNum(int complateNum) {
        this.complateNum = complateNum;
    }

    public void setComplateStatus(int complateStatus) {
        this.complateStatus = complateStatus;
    }

    public void setDailyType(int dailyType) {
        this.dailyType = dailyType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsReceiveReward(int isReceiveReward) {
        this.isReceiveReward = isReceiveReward;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setPrizeInfoVos(List<PrizeInfoVo> prizeInfoVos) {
        this.prizeInfoVos = prizeInfoVos;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public Integer getTaskCompleteId() {
        return taskCompleteId;
    }

    public void setTaskCompleteId(Integer taskCompleteId) {
        this.taskCompleteId = taskCompleteId;
    }
}
