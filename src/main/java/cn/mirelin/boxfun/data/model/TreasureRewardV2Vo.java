/*
 * Slimmer draw result holding only the draw number string, a status code and a ticket count;
 * compared with TreasureRewardVo it drops the drawn and not-drawn counts and their percentages.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class TreasureRewardV2Vo extends BaseModel {

    public String drawNo;
    public int status;
    public int ticketNum;

    public String getDrawNo() {
        return drawNo;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
