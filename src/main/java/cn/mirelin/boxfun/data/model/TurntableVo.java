/*
 * Top-level turntable data: a list of TurntableListVo slots and a separate list of RoundListVo
 * entries. The two lists are independent of each other. The getters return the stored lists
 * themselves, so either can be null when unset.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class TurntableVo extends BaseModel {

    public List<TurntableListVo> turntableListVoList;

    public List<RoundListVo> roundListVos;

    public List<RoundListVo> getRoundListVos() {
        return roundListVos;
    }

    public List<TurntableListVo> getTurntableListVoList() {
        return turntableListVoList;
    }

    public void setRoundListVos(List<RoundListVo> roundListVos) {
        this.roundListVos = roundListVos;
    }

    public void setTurntableListVoList(List<TurntableListVo> turntableListVoList) {
        this.turntableListVoList = turntableListVoList;
    }
}
