/*
 * Holds a treasure-draw account snapshot as public fields with matching getters and setters. The
 * outer class holds counts, percentage texts, a status and a ticket count. Two nested classes hold
 * the list entries: one row per draw slot, and one log row with avatar, nickname, join count and
 * time text. Only the draw-slot class has logic, turning its int flags into booleans by comparing
 * them with 1. The percentages arrive as ready-made strings and are not derived from the counts
 * here. The outer class and both nested classes are marked deprecated.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

@Deprecated
public class AccountTreasureVo extends BaseModel {

    /**
     * Fields are public as well as exposed through accessors, and the setters do no checks, so any
     * int, negative values included, is stored as given.
     */
    public int drawNum;
    public String drawPercentage;
    public int noDrawNum;
    public String noDrawPercentage;
    public int status;
    public int ticketNum;
    /**
     * Both lists stay null until set, and the getters return the stored reference, so changes made
     * through it change this object's list.
     */
    public List<AccountTreasureDrawVosDTO> accountTreasureDrawVos;
    public List<AccountTreasureLogVoListDTO> accountTreasureLogVoList;

    public List<AccountTreasureDrawVosDTO> getAccountTreasureDrawVos() {
        return accountTreasureDrawVos;
    }

    public List<AccountTreasureLogVoListDTO> getAccountTreasureLogVoList() {
        return accountTreasureLogVoList;
    }

    public int getDrawNum() {
        return drawNum;
    }

    public String getDrawPercentage() {
        return drawPercentage;
    }

    public int getNoDrawNum() {
        return noDrawNum;
    }

    public String getNoDrawPercentage() {
        return noDrawPercentage;
    }

    public int getStatus() {
        return status;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setAccountTreasureDrawVos(List<AccountTreasureDrawVosDTO> accountTreasureDrawVos) {
        this.accountTreasureDrawVos = accountTreasureDrawVos;
    }

    public void setAccountTreasureLogVoList(List<AccountTreasureLogVoListDTO> accountTreasureLogVoList) {
        this.accountTreasureLogVoList = accountTreasureLogVoList;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }

    public void setDrawPercentage(String drawPercentage) {
        this.drawPercentage = drawPercentage;
    }

    public void setNoDrawNum(int noDrawNum) {
        this.noDrawNum = noDrawNum;
    }

    public void setNoDrawPercentage(String noDrawPercentage) {
        this.noDrawPercentage = noDrawPercentage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    /**
     * One draw slot: drawNo and order are stored as given, and the two int flags are meant to be
     * read through hasReceived and isFree.
     */
    @Deprecated
    public static class AccountTreasureDrawVosDTO extends BaseModel {

        public String drawNo;
        public int isFree;
        public int isReceive;
        public int order;

        public String getDrawNo() {
            return drawNo;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public int getOrder() {
            return order;
        }

        /**
         * 是否已领取
         *
         * @return true：已领取，否则未领取
         */
        public boolean hasReceived() {
            // Only the exact value 1 counts as received; 0, 2 or any other value returns false.
            return getIsReceive() == 1;
        }

        /**
         * 是否是免费
         *
         * @return true：免费，否则不免费
         */
        public boolean isFree() {
            // Same rule as hasReceived: isFree == 1 gives true and every other value gives false.
            // The int getter getIsFree returns the raw number instead, so pick the method whose
            // return type the caller needs.
            return getIsFree() == 1;
        }

        public void setDrawNo(String drawNo) {
            this.drawNo = drawNo;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * One log row. timeStr is kept as ready-made text and never parsed, and joinNum is stored
     * without checks.
     */
    @Deprecated
    public static class AccountTreasureLogVoListDTO extends BaseModel {

        public String avatar;
        public int joinNum;
        public String nickName;
        public String timeStr;

        public String getAvatar() {
            return avatar;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }
    }
}
