/*
 * Deprecated draw result model. Besides the draw number, status and ticket count, it carries drawn
 * and not-drawn counts as ints and their percentages as strings. The percentages are stored rather
 * than computed from the counts, so nothing here keeps them consistent with drawNum and noDrawNum.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * Marked deprecated, so the compiler warns at each use; TreasureRewardV2Vo keeps the draw number,
 * status and ticket count.
 */
@Deprecated
public class TreasureRewardVo extends BaseModel {

    public String drawNo;
    public int drawNum;
    public String drawPercentage;
    public int noDrawNum;
    public String noDrawPercentage;
    public int status;
    public int ticketNum;

    public String getDrawNo() {
        return drawNo;
    }

    public int getDrawNum() {
        return drawNum;
    }

    public String getDrawPercentage() {
        return drawPercentage;
    }

    public int getNoDrawNum() {
        return noDrawNum;
    }

    public String getNoDrawPercentage() {
        return noDrawPercentage;
    }

    public int getStatus() {
        return status;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setDrawNo(String drawNo) {
        this.drawNo = drawNo;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }

    public void setDrawPercentage(String drawPercentage) {
        this.drawPercentage = drawPercentage;
    }

    public void setNoDrawNum(int noDrawNum) {
        this.noDrawNum = noDrawNum;
    }

    public void setNoDrawPercentage(String noDrawPercentage) {
        this.noDrawPercentage = noDrawPercentage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
