/*
 * Holds two counts. isReceiveOpportunityLimited reports whether yoyoNum has reached yoyoVideoNum:
 * for example, 5 and 5 gives true, while 4 and 5 gives false.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class YoyoInfoDto extends BaseModel {

    public int yoyoNum;
    public int yoyoVideoNum;

    public int getYoyoNum() {
        return yoyoNum;
    }

    public int getYoyoVideoNum() {
        return yoyoVideoNum;
    }

    public boolean isReceiveOpportunityLimited() {
        return getYoyoNum() >= getYoyoVideoNum();
    }

    public void setYoyoNum(final int yoyoNum) {
        this.yoyoNum = yoyoNum;
    }

    public void setYoyoVideoNum(final int yoyoVideoNum) {
        this.yoyoVideoNum = yoyoVideoNum;
    }

}
