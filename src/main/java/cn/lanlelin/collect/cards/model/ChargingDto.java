/*
 * Carries a single string, universalCardRate, as a BaseModel bean with a plain getter and setter
 * and no checks.
 */
package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ChargingDto extends BaseModel {

    private String universalCardRate;//还需要通用卡

    public String getUniversalCardRate() {
        return universalCardRate;
    }

    public void setUniversalCardRate(String universalCardRate) {
        this.universalCardRate = universalCardRate;
    }
}
