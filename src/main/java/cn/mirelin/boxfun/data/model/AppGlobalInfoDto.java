/*
 * Carries app-wide settings as public fields with getters and setters: description texts, several
 * URLs, a loot entrance value, two video counts and a start/end speed pair. The only logic is
 * isOpenLuckyCat, which turns the int switch into a boolean. Every other member stores or returns
 * its value unchanged, with no range or null checks; for example, nothing checks that
 * yoyoSpeedStart is below yoyoSpeedEnd.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AppGlobalInfoDto extends BaseModel {

    public String illustratedDescription;
    public String inviteH5Url;
    public String invitePictureUrl;
    /**
     * Int switch read as a boolean through isOpenLuckyCat; the raw getter getIsOpenLuckyCat
     * returns the stored number.
     */
    public int isOpenLuckyCat;
    /**
     * Kept as a raw int; no helper in this class interprets its values.
     */
    public int lootEntrance;

    public String treasureDescription;
    /**
     * Video counts and speeds are not clamped: a setter stores zero or negative values as given.
     */
    public int yoyoCompoundVideoNum;
    public int yoyoJoinVideoNum;
    public int yoyoSpeedEnd;
    public int yoyoSpeedStart;

    /**
     * URL strings stay null until set, and the getters pass that null through.
     */
    public String apkUrl;
    public String luckCatH5Url;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getIllustratedDescription() {
        return illustratedDescription;
    }

    public String getInviteH5Url() {
        return inviteH5Url;
    }

    public String getInvitePictureUrl() {
        return invitePictureUrl;
    }

    public int getIsOpenLuckyCat() {
        return isOpenLuckyCat;
    }

    public int getLootEntrance() {
        return lootEntrance;
    }

    public String getLuckCatH5Url() {
        return luckCatH5Url;
    }

    public String getTreasureDescription() {
        return treasureDescription;
    }

    public int getYoyoCompoundVideoNum() {
        return yoyoCompoundVideoNum;
    }

    public int getYoyoJoinVideoNum() {
        return yoyoJoinVideoNum;
    }

    public int getYoyoSpeedEnd() {
        return yoyoSpeedEnd;
    }

    public int getYoyoSpeedStart() {
        return yoyoSpeedStart;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setLuckCatH5Url(String luckCatH5Url) {
        this.luckCatH5Url = luckCatH5Url;
    }

    public void setTreasureDescription(String treasureDescription) {
        this.treasureDescription = treasureDescription;
    }

    public void setYoyoCompoundVideoNum(int yoyoCompoundVideoNum) {
        this.yoyoCompoundVideoNum = yoyoCompoundVideoNum;
    }

    public void setYoyoJoinVideoNum(int yoyoJoinVideoNum) {
        this.yoyoJoinVideoNum = yoyoJoinVideoNum;
    }

    public void setYoyoSpeedEnd(int yoyoSpeedEnd) {
        this.yoyoSpeedEnd = yoyoSpeedEnd;
    }

    public void setYoyoSpeedStart(int yoyoSpeedStart) {
        this.yoyoSpeedStart = yoyoSpeedStart;
    }

    /**
     * True only for exactly 1; 0 or any other value, such as 2, gives false. This method returns
     * the boolean, while getIsOpenLuckyCat returns the stored int for the same field.
     */
    public boolean isOpenLuckyCat() {
        return getIsOpenLuckyCat() == 1;
    }

    public void setIllustratedDescription(String illustratedDescription) {
        this.illustratedDescription = illustratedDescription;
    }

    public void setInviteH5Url(String inviteH5Url) {
        this.inviteH5Url = inviteH5Url;
    }

    public void setInvitePictureUrl(String invitePictureUrl) {
        this.invitePictureUrl = invitePictureUrl;
    }

    public void setIsOpenLuckyCat(int isOpenLuckyCat) {
        this.isOpenLuckyCat = isOpenLuckyCat;
    }

    public void setLootEntrance(int lootEntrance) {
        this.lootEntrance = lootEntrance;
    }
}
