/*
 * Holds a prize's id, name, icon, the count the account has, the count needed and a lucky number
 * string. getShortName trims the name for display, and isDebrisEnough compares the owned count
 * with the required count.
 */
package cn.lanlelin.draw.model;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class PrizeInfoDto extends BaseModel {

    public int id;
    public String name;
    public String icon;
    public int accountHasNum;
    public int needNum;
    public String luckyNumber;

    public int getAccountHasNum() {
        return accountHasNum;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public String getName() {
        return name;
    }

    public int getNeedNum() {
        return needNum;
    }

    /**
     * TextUtils.isEmpty returns true for null and "", so those names come back unchanged.
     * Otherwise every occurrence of "碎片" is removed, not only a trailing one.
     */
    public String getShortName() {
        if (!TextUtils.isEmpty(name) && name.contains("碎片")) {
            return name.replace("碎片", "");
        }
        return name;
    }

    /**
     * The comparison is inclusive. For example, has 10 and needs 10 gives true, while has 9 and
     * needs 10 gives false.
     */
    public boolean isDebrisEnough() {
        return getAccountHasNum() >= getNeedNum();
    }

    public void setAccountHasNum(int accountHasNum) {
        this.accountHasNum = accountHasNum;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLuckyNumber(String luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

}
