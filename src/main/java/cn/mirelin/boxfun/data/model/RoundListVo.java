/*
 * Holds one round entry as a single raw string; TurntableVo keeps a list of these beside its
 * turntable slots.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RoundListVo extends BaseModel {
    public String roundData;

    public String getRoundData() {
        return roundData;
    }

    public void setRoundData(String roundData) {
        this.roundData = roundData;
    }
}
