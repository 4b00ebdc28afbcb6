/*
 * Tracks progress toward compounding a prize: owned and needed debris, total and today's compound
 * counts, and the current and previous progress values. The progress getters return
 * BigDecimal.ZERO in place of null. The daily limit check reads its threshold from the
 * GlobalInfoStore singleton, not from this object.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;

import app.common.GlobalInfoStore;

import java.math.BigDecimal;

public class PrizeProgressVo extends BaseModel {

    /**
     * 奖品id
     */
    public int id;

    /**
     * 拥有碎片数
     */
    public int debrisNum;

    /**
     * 合成奖品所需碎片数
     */
    public int needNum;

    /**
     * 合成次数
     */
    public int compoundNum;

    /**
     * Compared with the app-wide limit in isTodayCompositeLimited.
     */
    public int todayCompoundNum;
    /**
     * 当前进度
     */
    public BigDecimal progress;

    /**
     * 上一个进度点
     */
    public BigDecimal upProgress;

    public int getCompoundNum() {
        return compoundNum;
    }

    public int getDebrisNum() {
        return debrisNum;
    }

    public int getId() {
        return id;
    }

    public int getNeedNum() {
        return needNum;
    }

    /**
     * Returns ZERO when the field was never set, so callers can compare or do arithmetic without a
     * null check.
     */
    public BigDecimal getProgress() {
        return progress == null ? BigDecimal.ZERO : progress;
    }

    public int getTodayCompoundNum() {
        return todayCompoundNum;
    }

    public BigDecimal getUpProgress() {
        return upProgress == null ? BigDecimal.ZERO : upProgress;
    }

    /**
     * Returns false when the global info is not loaded yet, so no limit applies. Otherwise, with a
     * limit of 3, a todayCompoundNum of 3 returns true and 2 returns false.
     */
    public boolean isTodayCompositeLimited() {
        final AppGlobalInfoDto info = GlobalInfoStore.getInstance().getAppGlobalInfo();
        if (info == null) {
            return false;
        }

        return getTodayCompoundNum() >= info.getYoyoCompoundVideoNum();
    }

    public void setCompoundNum(final int compoundNum) {
        this.compoundNum = compoundNum;
    }

    public void setDebrisNum(final int debrisNum) {
        this.debrisNum = debrisNum;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setNeedNum(final int needNum) {
        this.needNum = needNum;
    }

    public void setProgress(final BigDecimal progress) {
        this.progress = progress;
    }

    public void setTodayCompoundNum(final int todayCompoundNum) {
        this.todayCompoundNum = todayCompoundNum;
    }

    public void setUpProgress(final BigDecimal upProgress) {
        this.upProgress = upProgress;
    }

}
