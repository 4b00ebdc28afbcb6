/*
 * Holds the reply for a task action as a BaseModel bean: status, claim flag, a BigDecimal amount,
 * prize key and a completion id.
 */
package cn.lanlelin.task.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.math.BigDecimal;

public class TaskReturnBean extends BaseModel {
    public int status;
    public int isReceiveReward;
    /**
     * Kept as BigDecimal here, whereas TaskRewardDto carries amount as a String.
     */
    public BigDecimal amount;
    public String prizeKey;
    /**
     * 任务完成id
     */
    public int taskCompleteId;

    public BigDecimal getAmount() {
        return amount;
    }

    public int getIsReceiveReward() {
        return isReceiveReward;
    }

    public int getStatus() {
        return status;
    }

    public String getPrizeKey() {
        return prizeKey;
    }

    /**
     * A primitive int, so an absent value reads as 0. TaskListVo.taskCompleteId is an Integer
     * whose null marks a task never joined.
     */
    public int getTaskCompleteId() {
        return taskCompleteId;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setIsReceiveReward(int isReceiveReward) {
        this.isReceiveReward = isReceiveReward;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPrizeKey(String prizeKey) {
        this.prizeKey = prizeKey;
    }

    public void setTaskCompleteId(int taskCompleteId) {
        this.taskCompleteId = taskCompleteId;
    }
}
