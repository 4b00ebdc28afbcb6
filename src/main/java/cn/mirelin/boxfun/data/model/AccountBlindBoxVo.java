/*
 * Holds the account's blind-box state: free and gold open counters with their totals, the cost,
 * the next free open time and the box list. The three derived checks read the fields only through
 * the getters, so changing a counter or the list through a setter changes their answers on the
 * next call.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AccountBlindBoxVo extends BaseModel {
    /**
     * 金币
     */
    public int costMoney;
    /**
     * 免费开启总次数
     */
    public int totalFreeBoxNum;
    /**
     * 金币开启总次数
     */
    public int totalMoneyBoxNum;
    /**
     * 当前免费开启次数
     */
    public int moneyFreeNumNow;
    /**
     * 当前金币开启次数
     */
    public int moneyBoxNumNow;

    /**
     * 下次免费时间(时间戳)
     */
    public long nextFreeOpenTime;
    /**
     * 盲盒列表
     */
    public List<BlindBoxListVo> blindBoxListVos;

    public int getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(int costMoney) {
        this.costMoney = costMoney;
    }

    public int getTotalFreeBoxNum() {
        return totalFreeBoxNum;
    }

    public void setTotalFreeBoxNum(int totalFreeBoxNum) {
        this.totalFreeBoxNum = totalFreeBoxNum;
    }

    public int getTotalMoneyBoxNum() {
        return totalMoneyBoxNum;
    }

    public void setTotalMoneyBoxNum(int totalMoneyBoxNum) {
        this.totalMoneyBoxNum = totalMoneyBoxNum;
    }

    public int getMoneyFreeNumNow() {
        return moneyFreeNumNow;
    }

    public void setMoneyFreeNumNow(int moneyFreeNumNow) {
        this.moneyFreeNumNow = moneyFreeNumNow;
    }

    public int getMoneyBoxNumNow() {
        return moneyBoxNumNow;
    }

    public void setMoneyBoxNumNow(int moneyBoxNumNow) {
        this.moneyBoxNumNow = moneyBoxNumNow;
    }


    public long getNextFreeOpenTime() {
        return nextFreeOpenTime;
    }

    public void setNextFreeOpenTime(long nextFreeOpenTime) {
        this.nextFreeOpenTime = nextFreeOpenTime;
    }

    public List<BlindBoxListVo> getBlindBoxListVos() {
        return blindBoxListVos;
    }

    public void setBlindBoxListVos(List<BlindBoxListVo> blindBoxListVos) {
        this.blindBoxListVos = blindBoxListVos;
    }

    /**
     * True once the free opens used reach the total; e.g. 3 used of 3 gives true, and a total of 0
     * gives true even with none used.
     */
    public boolean isFreeOpenLimited() {
        return getMoneyFreeNumNow() >= getTotalFreeBoxNum();
    }

    /**
     * The same comparison for gold opens; e.g. 1 used of a total of 5 gives false, and 5 of 5
     * gives true.
     */
    public boolean isGoldOpenLimited() {
        return getMoneyBoxNumNow() >= getTotalMoneyBoxNum();
    }

    /**
     * Counts the opened entries and compares that count with the list size; e.g. 4 opened of 4
     * gives true and 3 of 4 gives false.
     */
    public boolean hasOpenedAllBoxes() {
        List<BlindBoxListVo> boxVos = getBlindBoxListVos();
        // A null list is treated as empty, so the result is 0 >= 0 and the method reports true.
        boxVos = boxVos == null ? new ArrayList<>() : boxVos;
        int total = boxVos.size();
        int openedNum = 0;
        for (BlindBoxListVo boxVo : boxVos) {
            if (boxVo.isOpened()) {
                openedNum++;
            }
        }
        return openedNum >= total;
    }
}
