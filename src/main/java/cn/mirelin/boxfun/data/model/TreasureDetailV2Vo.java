/*
 * Detail model for one draw item: its id, name, picture and price, counts of draws and
 * participants, start and end times, and a list of prize detail lines. Price uses BigDecimal, so
 * amounts keep their exact decimal digits. The times stay as strings and nothing here parses them.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.math.BigDecimal;
import java.util.List;

public class TreasureDetailV2Vo extends BaseModel {
    public int id;
    public int lotteryNum;
    public String name;
    public String picture;
    /**
     * Can be null when unset, unlike the int fields, which default to 0.
     */
    public BigDecimal price;
    // 参与人数
    public int joinPeopleNum;
    // 开始时间
    public String startTimeStr;
    // 结束时间
    public String endTimeStr;
    // 奖品详情
    public List<String> awardDetail;

    /**
     * Returns the stored list itself, so any change made through the result also changes this
     * object's list.
     */
    public List<String> getAwardDetail() {
        return awardDetail;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public int getId() {
        return id;
    }

    public int getJoinPeopleNum() {
        return joinPeopleNum;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setAwardDetail(List<String> awardDetail) {
        this.awardDetail = awardDetail;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinPeopleNum(int joinPeopleNum) {
        this.joinPeopleNum = joinPeopleNum;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }
}
