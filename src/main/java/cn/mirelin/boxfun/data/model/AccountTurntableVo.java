/*
 * Tracks turntable draws against their limits: two used-counters (all draws and free draws) sit
 * beside two totals, and each boolean helper compares one counter with its total. drawSuccess and
 * freeDrawSuccess add one to their counter locally, so the limit checks change without a reload.
 * Neither touches the totals or stops at the limit.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountTurntableVo extends BaseModel {

    public int freeTurntableNow;
    public int totalFreeTurntableNum;
    public int totalTurntableNum;
    public int turntableNow;

    /**
     * 是否有免费的抽奖次数
     *
     * @return true：如果还有免费次数，否则没有
     */
    public boolean hasFreeDrawTimes() {
        // Exact opposite of isFreeDrawLimited: with 2 of 3 free draws used it returns true, and at
        // 3 of 3 it returns false.
        return getFreeTurntableNow() < getTotalFreeTurntableNum();
    }

    public void setTurntableNow(int turntableNow) {
        this.turntableNow = turntableNow;
    }

    public int getFreeTurntableNow() {
        return freeTurntableNow;
    }

    public int getTotalFreeTurntableNum() {
        return totalFreeTurntableNum;
    }

    public int getTotalTurntableNum() {
        return totalTurntableNum;
    }

    /**
     * 抽奖成功后
     */
    public void drawSuccess() {
        // Raises only turntableNow, not the free counter; a free draw counts toward the overall
        // total only if the caller also calls this.
        turntableNow += 1;
    }

    /**
     * 免费抽奖成功后
     */
    public void freeDrawSuccess() {
        freeTurntableNow += 1;
    }

    public int getTurntableNow() {
        return turntableNow;
    }

    public void setFreeTurntableNow(int freeTurntableNow) {
        this.freeTurntableNow = freeTurntableNow;
    }

    public void setTotalFreeTurntableNum(int totalFreeTurntableNum) {
        this.totalFreeTurntableNum = totalFreeTurntableNum;
    }

    public void setTotalTurntableNum(int totalTurntableNum) {
        this.totalTurntableNum = totalTurntableNum;
    }

    /**
     * 是否抽奖次数达到最大
     *
     * @return true：次数达到最大，否则没有
     */
    public boolean isDrawLimited() {
        // Uses >=, so a counter past the total, e.g. 6 of 5, still reads as limited, and a total
        // of 0 is limited from the start.
        return getTurntableNow() >= getTotalTurntableNum();
    }

    /**
     * 是否免费抽奖次数达到最大
     *
     * @return true：次数达到最大，否则没有
     */
    public boolean isFreeDrawLimited() {
        return getFreeTurntableNow() >= getTotalFreeTurntableNum();
    }
}
