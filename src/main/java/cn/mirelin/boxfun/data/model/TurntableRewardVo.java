/*
 * Turntable result identified by id, holding the RewardVo list it grants; each entry can be
 * checked with isGoldReward or isSkinReward.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class TurntableRewardVo extends BaseModel {

    public int id;
    public List<RewardVo> rewardVoList;

    public int getId() {
        return id;
    }

    public List<RewardVo> getRewardVoList() {
        return rewardVoList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRewardVoList(List<RewardVo> rewardVoList) {
        this.rewardVoList = rewardVoList;
    }
}
