/*
 * Holds the hidden-box activation state and open quota for the account. The status is read as
 * three exclusive cases: 1 not activated, 2 show the tip dialog, 3 activated, each with its own
 * check. Any other status value makes all three checks false.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountHideBoxVo extends BaseModel {

    /**
     * 1 未激活
     * 2 显示提示弹窗
     * 3 已激活
     */
    public int openHideBoxStatus;
    /**
     * 已开启隐藏盲盒个数
     */
    public int openHideBoxNumNow;

    /**
     * 可开启总数
     */
    public int totalOpenHideBoxNum;


    public int getOpenHideBoxStatus() {
        return openHideBoxStatus;
    }

    public void setOpenHideBoxStatus(int openHideBoxStatus) {
        this.openHideBoxStatus = openHideBoxStatus;
    }

    public int getOpenHideBoxNumNow() {
        return openHideBoxNumNow;
    }

    public void setOpenHideBoxNumNow(int openHideBoxNumNow) {
        this.openHideBoxNumNow = openHideBoxNumNow;
    }

    public int getTotalOpenHideBoxNum() {
        return totalOpenHideBoxNum;
    }

    public void setTotalOpenHideBoxNum(int totalOpenHideBoxNum) {
        this.totalOpenHideBoxNum = totalOpenHideBoxNum;
    }

    /**
     * Limited once the open count equals or passes the total; e.g. 2 of 2 is limited, and a total
     * of 0 is limited from the start.
     */
    public boolean isOpenLimited() {
        return getOpenHideBoxNumNow() >= getTotalOpenHideBoxNum();
    }

    /**
     * Adds one to the local open count and leaves the status alone, so the next isOpenLimited call
     * sees the raised count.
     */
    public void dealOpenBox() {
        this.openHideBoxNumNow++;
    }

    public boolean showActivatedIcon() {
        return getOpenHideBoxStatus() == 3;
    }

    public boolean isHiddenBoxNotActivate() {
        return getOpenHideBoxStatus() == 1;
    }

    public boolean showHiddenBoxTipDialog() {
        return getOpenHideBoxStatus() == 2;
    }
}
