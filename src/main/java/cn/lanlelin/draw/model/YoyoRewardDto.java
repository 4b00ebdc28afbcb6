/*
 * Pairs a yoyoNum count with a RewardVo list. The setter keeps the caller's list reference, so
 * later changes to that list show through getRewardVos.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.mirelin.boxfun.data.model.RewardVo;

import java.util.List;

public class YoyoRewardDto extends BaseModel {

    public int yoyoNum;
    public List<RewardVo> rewardVos;

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public int getYoyoNum() {
        return yoyoNum;
    }

    public void setRewardVos(List<RewardVo> RewardVos) {
        this.rewardVos = RewardVos;
    }

    public void setYoyoNum(int yoyoNum) {
        this.yoyoNum = yoyoNum;
    }

}
