package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One row of the treasure list. The time values are kept as unparsed strings.
 */
public class TreasureVo extends BaseModel {
    public int id;
    public String name;
    public String picture;
    // 奖品名称
    public String rewardName;
    /**
     * The list shows a background for 1 (进行中), 2 (已结束) and 3 (已开奖); the details screen
     * treats 2 and 3 as finished. Reads 0 when absent.
     */
    public int status;
    // 开始时间
    public String startTimeStr;
    // 结束时间
    public String endTimeStr;

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
