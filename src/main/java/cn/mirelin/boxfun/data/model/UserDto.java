/*
 * Carries one user's account record: the session token, binding and status flags, invite and
 * channel codes, profile text and several counters. Every field is public and also has a plain
 * getter and setter, so code can read or write it either way and both reach the same value. The
 * status flags are ints rather than booleans; the helper methods at the end turn them into
 * booleans by treating exactly 1 as true and any other value as false.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class UserDto extends BaseModel {


    /**
     * 用户token
     */
    public String token;
    /**
     * 是否新成员
     */
    public int isRegister;
    /**
     * 是否绑定手机
     */
    public int isBindingTelephone;
    /**
     * 是否绑定微信
     */
    public int isBindingWechatAccount;
    /**
     * 用户基本信息
     */
    public String accountId;
    /**
     * Identity and invite values are kept as strings, registerTime included, so nothing here
     * parses or checks their format; an unset value stays null.
     */
    public String exclusiveInviteCode;
    public String inviterAccountId;
    public String accountCode;
    public String accessChannelCode;
    public String registerTime;
    public String oauthId;
    public String nickname;
    public String headAvatar;
    public String telephone;
    /**
     * The three balances are long while the yoyo counters are int, so only these three can hold
     * values past the int range; an unset counter stays 0.
     */
    public long moneyNum;
    public long ticketNum;
    public long activityNum;
    public int yoyoNum;
    public String yoyoVal;
    public int yoyoVideoNum;
    /**
     * isLogout and isOnceLogout are separate flags: isLogout feeds isLogout(), while isOnceLogout
     * is read only by isAccountCancellation().
     */
    public int isLogout;
    public int isOnceLogout;
    public int clockIn;
    public int clockInDay;
    /**
     * Read by isGuideComplete(); with the default 0 the guide counts as not complete.
     */
    public int isPassNewcomerBenefit;
    /// 上一次的机器ID
    public int lastMachineId;

    public String getAccessChannelCode() {
        return accessChannelCode;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getActivityNum() {
        return activityNum;
    }

    public int getClockIn() {
        return clockIn;
    }

    public int getClockInDay() {
        return clockInDay;
    }

    public String getExclusiveInviteCode() {
        return exclusiveInviteCode;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getInviterAccountId() {
        return inviterAccountId;
    }

    public int getIsBindingTelephone() {
        return isBindingTelephone;
    }

    public int getIsBindingWechatAccount() {
        return isBindingWechatAccount;
    }

    public int getIsLogout() {
        return isLogout;
    }

    public int getIsOnceLogout() {
        return isOnceLogout;
    }

    public int getIsPassNewcomerBenefit() {
        return isPassNewcomerBenefit;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public int getLastMachineId() {
        return lastMachineId;
    }

    public long getMoneyNum() {
        return moneyNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOauthId() {
        return oauthId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public long getTicketNum() {
        return ticketNum;
    }

    public String getToken() {
        return token;
    }

    public int getYoyoNum() {
        return yoyoNum;
    }

    public String getYoyoVal() {
        return yoyoVal;
    }

    public int getYoyoVideoNum() {
        return yoyoVideoNum;
    }

    public void setAccessChannelCode(String accessChannelCode) {
        this.accessChannelCode = accessChannelCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setActivityNum(long activityNum) {
        this.activityNum = activityNum;
    }

    public void setClockIn(int clockIn) {
        this.clockIn = clockIn;
    }

    public void setClockInDay(int clockInDay) {
        this.clockInDay = clockInDay;
    }

    public void setExclusiveInviteCode(String exclusiveInviteCode) {
        this.exclusiveInviteCode = exclusiveInviteCode;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setInviterAccountId(String inviterAccountId) {
        this.inviterAccountId = inviterAccountId;
    }

    public void setIsBindingTelephone(int isBindingTelephone) {
        this.isBindingTelephone = isBindingTelephone;
    }

    public void setIsBindingWechatAccount(int isBindingWechatAccount) {
        this.isBindingWechatAccount = isBindingWechatAccount;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public void setIsOnceLogout(int isOnceLogout) {
        this.isOnceLogout = isOnceLogout;
    }

    public void setIsPassNewcomerBenefit(int isPassNewcomerBenefit) {
        this.isPassNewcomerBenefit = isPassNewcomerBenefit;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setLastMachineId(int lastMachineId) {
        this.lastMachineId = lastMachineId;
    }

    public void setMoneyNum(long moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOauthId(String oauthId) {
        this.oauthId = oauthId;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTicketNum(long ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setYoyoNum(int yoyoNum) {
        this.yoyoNum = yoyoNum;
    }

    public void setYoyoVal(String yoyoVal) {
        this.yoyoVal = yoyoVal;
    }

    public void setYoyoVideoNum(int yoyoVideoNum) {
        this.yoyoVideoNum = yoyoVideoNum;
    }

    /**
     * True only when the flag is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean hasBindPhone() {
        return isBindingTelephone == 1;
    }

    public boolean hasBindWeChat() {
        return isBindingWechatAccount == 1;
    }

    /**
     * Needs both isOnceLogout == 1 and isBindingWechatAccount != 1. Example: isOnceLogout = 1 with
     * isBindingWechatAccount = 0 gives true; the same record with the binding flag at 1 gives
     * false, as does any isOnceLogout other than 1.
     */
    public boolean isAccountCancellation() {
        return isOnceLogout == 1 && !hasBindWeChat();
    }

    /**
     * Java keeps this method and the int field of the same name apart; inside the class the bare
     * name isLogout refers to the field.
     */
    public boolean isLogout() {
        return isLogout == 1;
    }

    /**
     * Reads through the getter rather than the field, so a subclass that overrides
     * getIsPassNewcomerBenefit changes this result too.
     */
    public boolean isGuideComplete() {
        return getIsPassNewcomerBenefit() == 1;
    }

}
