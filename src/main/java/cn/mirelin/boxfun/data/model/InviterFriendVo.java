/*
 * Holds one invited friend: the reward amount as BigDecimal, the invite time as text, an avatar
 * and a nickname. createTestInstance builds a sample entry.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.math.BigDecimal;
import java.util.UUID;

public class InviterFriendVo extends BaseModel {

    /**
     * Sets avatar and invite time to fixed sample values. The nickname is a random UUID with its
     * hyphens removed, so each call gives a different 32-character name. amount stays null.
     */
    public static InviterFriendVo createTestInstance() {
        InviterFriendVo vo = new InviterFriendVo();
        vo.setInvitedHeadAvatar("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=36979338,493040458&fm=15&gp=0.jpg");
        vo.setInvitedNickname(UUID.randomUUID().toString().replace("-", ""));
        vo.setInviteTime("2020-12-22");
        return vo;
    }

    /**
     * BigDecimal keeps money values as exact decimals; the field is null until set.
     */
    public BigDecimal amount;
    public String inviteTime;
    public String invitedHeadAvatar;
    public String invitedNickname;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getInvitedHeadAvatar() {
        return invitedHeadAvatar;
    }

    public String getInvitedNickname() {
        return invitedNickname;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setInvitedHeadAvatar(String invitedHeadAvatar) {
        this.invitedHeadAvatar = invitedHeadAvatar;
    }

    public void setInvitedNickname(String invitedNickname) {
        this.invitedNickname = invitedNickname;
    }
}
