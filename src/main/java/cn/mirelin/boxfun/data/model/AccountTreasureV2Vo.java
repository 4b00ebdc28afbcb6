/*
 * Holds the treasure activity state: a status flag (1 running, 0 resting), the ticket count, a log
 * of entries and the list of draw options. Two nested static models describe a log line and a draw
 * option. A draw option becomes used through receiveCoupon, which stores the card number and then
 * sets the receive flag.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class AccountTreasureV2Vo extends BaseModel {


    /**
     * 是否开启脱礼屋， 0 休息中，1 进行中
     */
    public int status;

    /**
     * 当前脱礼券数量
     */
    public int ticketNum;


    /**
     * 脱礼日志
     */
    public List<AccountTreasureLogV2Vo> newAccountTreasureLogVos;

    /**
     * 脱礼方式列表
     */
    public List<AccountTreasureDrawV2Vo> newAccountTreasureDrawVos;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    /**
     * Returns the stored log list, which stays null until it is set.
     */
    public List<AccountTreasureLogV2Vo> getNewAccountTreasureLogVos() {
        return newAccountTreasureLogVos;
    }

    public void setNewAccountTreasureLogVos(List<AccountTreasureLogV2Vo> newAccountTreasureLogVos) {
        this.newAccountTreasureLogVos = newAccountTreasureLogVos;
    }

    public List<AccountTreasureDrawV2Vo> getNewAccountTreasureDrawVos() {
        return newAccountTreasureDrawVos;
    }

    public void setNewAccountTreasureDrawVos(List<AccountTreasureDrawV2Vo> newAccountTreasureDrawVos) {
        this.newAccountTreasureDrawVos = newAccountTreasureDrawVos;
    }

    /**
     * Only status 1 counts as going; 0 and any other value read as resting.
     */
    public boolean isActivityGoing() {
        return getStatus() == 1;
    }


    /**
     * One log line: a nickname, an avatar, preformatted time text and the number of tickets used.
     */
    public static class AccountTreasureLogV2Vo extends BaseModel {
        /**
         * 用户昵称
         */
        public String nickName;

        /**
         * 头像
         */
        public String avatar;

        /**
         * 展示时间
         */
        public String timeStr;

        /**
         * 脱礼券数目
         */
        public int joinNum;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }
    }


    /**
     * One draw option with free and receive flags as 0/1 ints, its order, and the card number that
     * it holds once received.
     */
    public static class AccountTreasureDrawV2Vo extends BaseModel {
        /**
         * 是否免费抽取，1 是  0 否
         */
        public int isFree;

        /**
         * 是否使用，1 是 0 否, 默认为否
         */
        public int isReceive;

        /**
         * 顺序
         */
        public int order;

        /**
         * 卡密
         */
        public String drawNo;

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getDrawNo() {
            return drawNo;
        }

        public void setDrawNo(String drawNo) {
            this.drawNo = drawNo;
        }

        /**
         * Becomes true only when isReceive is 1, which receiveCoupon sets.
         */
        public boolean hasReceived() {
            return getIsReceive() == 1;
        }

        /**
         * Unlike getIsFree, which returns the raw int, this returns a boolean that is true only
         * for 1.
         */
        public boolean isFree() {
            return getIsFree() == 1;
        }

        /**
         * 领取当前脱礼券
         * @param cardNo   卡密
         * */
        public void receiveCoupon(String cardNo) {
            // Stores the card number before setting the flag, so on the same thread, once
            // hasReceived reads true, drawNo already holds the number.
            setDrawNo(cardNo);
            setIsReceive(1);
        }
    }


}
