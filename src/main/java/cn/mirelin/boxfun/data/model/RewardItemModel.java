/*
 * Display model for one reward entry with an amount, a name and an image URL. The three-argument
 * constructor fills those fields in one step. resId has no getter or setter and is read or written
 * directly.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardItemModel extends BaseModel {

    public RewardItemModel(){

    }

    public RewardItemModel(String amount, String prizeName, String prizeImg){
        this.amount = amount;
        this.prizeName = prizeName;
        this.prizeImg = prizeImg;
    }

    public String amount;
    public String prizeName;
    public String prizeImg;
    /**
     * An Integer, so it stays null unless assigned.
     */
    public Integer resId;

    public String getAmount() {
        return amount;
    }

    public String getPrizeImg() {
        return prizeImg;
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

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
