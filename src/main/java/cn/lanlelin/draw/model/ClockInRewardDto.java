/*
 * Pairs a day number with a list of RewardVo. The setter stores the given list reference as is, so
 * later changes to that list show through getRewardVos.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.mirelin.boxfun.data.model.RewardVo;

import java.util.List;

public class ClockInRewardDto extends BaseModel {

    public int day;
    public List<RewardVo> rewardVos;

    public int getDay() {
        return day;
    }

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public void setDay(int Day) {
        this.day = Day;
    }

    public void setRewardVos(List<RewardVo> RewardVos) {
        this.rewardVos = RewardVos;
    }



}
