/*
 * Holds the account's illustration collection as a whole. It carries exchange and hidden-box-open
 * flags, progress counts, and a hidden-box chance value with its min and max. It also holds two
 * lists: one of illustration entries and one of hidden box slots. Only the two 0/1 flags have
 * boolean helpers; the counts and chance values come back through their getters exactly as set.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class AccountIllustrateVo extends BaseModel {
    /**
     * 0 未兑换  1已兑换
     */
    public int isExchange;

    /**
     * 0 未开启  1开启
     */
    public int isOpenHideBox;

    /**
     * 收集进度
     */
    public int finishBindBoxNum;

    /**
     *  隐藏盲盒概率
     */
    public int hideBoxShow;


    /**
     *  隐藏盲盒最小概率
     */
    public int hideBoxShowMin;

    /**
     *  隐藏盲盒最大概率
     */
    public int hideBoxShowMax;


    /**
     * 收集总数
     */
    public int totalBindBoxNum;
    /**
     * 列表
     */
    public List<AccountIllustrateListVo> accountIllustrateListVos;


    /**
     * 隐藏盲盒列表
     * */
    public List<AccountHideBoxListVo> accountHideBoxListVo;

    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public int getIsOpenHideBox() {
        return isOpenHideBox;
    }

    public void setIsOpenHideBox(int isOpenHideBox) {
        this.isOpenHideBox = isOpenHideBox;
    }

    /**
     * Returns the stored list itself, which is null until it is set.
     */
    public List<AccountIllustrateListVo> getAccountIllustrateListVos() {
        return accountIllustrateListVos;
    }

    public void setAccountIllustrateListVos(List<AccountIllustrateListVo> accountIllustrateListVos) {
        this.accountIllustrateListVos = accountIllustrateListVos;
    }

    public int getFinishBindBoxNum() {
        return finishBindBoxNum;
    }

    public void setFinishBindBoxNum(int finishBindBoxNum) {
        this.finishBindBoxNum = finishBindBoxNum;
    }

    public int getTotalBindBoxNum() {
        return totalBindBoxNum;
    }

    public void setTotalBindBoxNum(int totalBindBoxNum) {
        this.totalBindBoxNum = totalBindBoxNum;
    }

    /**
     * Returns the stored list of slots, null until set. Its items compare equal by order, so
     * contains and indexOf match on order alone.
     */
    public List<AccountHideBoxListVo> getAccountHideBoxListVo() {
        return accountHideBoxListVo;
    }

    public void setAccountHideBoxListVo(List<AccountHideBoxListVo> accountHideBoxListVo) {
        this.accountHideBoxListVo = accountHideBoxListVo;
    }

    public int getHideBoxShow() {
        return hideBoxShow;
    }

    public void setHideBoxShow(int hideBoxShow) {
        this.hideBoxShow = hideBoxShow;
    }

    public int getHideBoxShowMin() {
        return hideBoxShowMin;
    }

    public void setHideBoxShowMin(int hideBoxShowMin) {
        this.hideBoxShowMin = hideBoxShowMin;
    }

    public int getHideBoxShowMax() {
        return hideBoxShowMax;
    }

    public void setHideBoxShowMax(int hideBoxShowMax) {
        this.hideBoxShowMax = hideBoxShowMax;
    }

    /**
     * True only when isExchange is 1; 0 or any other value means not yet exchanged.
     */
    public boolean hasExchange() {
        return getIsExchange() == 1;
    }


    /**
     * Reads isOpenHideBox; only 1 counts as open.
     */
    public boolean isOpenHiddenBox() {
        return getIsOpenHideBox() == 1;
    }
}
