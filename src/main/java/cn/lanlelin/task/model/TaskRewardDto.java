/*
 * Describes a reward's prize key, amount, image and name as string fields with getters and
 * setters.
 */
package cn.lanlelin.task.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class TaskRewardDto extends BaseModel {
    public String prizeKey;
    /**
     * Stored as text; no numeric parsing happens in this class.
     */
    public String amount;
    public String prizeImg;
    public String prizeName;

    public String getAmount() {
        return amount;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public String getPrizeKey() {
        return prizeKey;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public void setPrizeKey(String prizeKey) {
        this.prizeKey = prizeKey;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
