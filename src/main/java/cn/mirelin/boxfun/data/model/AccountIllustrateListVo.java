/*
 * Describes one entry in the illustration collection: name and image, obtained and special flags
 * stored as 0/1 ints, a current and total progress pair, and how the item is obtained. The boolean
 * helpers turn the int flags and the obtain key into yes-or-no checks.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountIllustrateListVo extends BaseModel {
    /**
     * 品名
     */
    public String name;
    /**
     * 图片
     */
    public String image;
    /**
     * 0 未获得  1已获得
     */
    public int isObtain;
    /**
     * 0 不是特殊  1是特殊
     */
    public int isSpecial;

    /**
     * 当前进度
     */
    public int progressNow;

    /**
     * 总进度
     */
    public int totalProgress;

    /**
     * 获取方式
     */
    public String obtainWay;

    /**
     * 获取方式 key   当为no_obtain  表示是隐藏盲盒
     */
    public String obtainKey;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsObtain() {
        return isObtain;
    }

    public void setIsObtain(int isObtain) {
        this.isObtain = isObtain;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public int getProgressNow() {
        return progressNow;
    }

    public void setProgressNow(int progressNow) {
        this.progressNow = progressNow;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public String getObtainWay() {
        return obtainWay;
    }

    public void setObtainWay(String obtainWay) {
        this.obtainWay = obtainWay;
    }

    public String getObtainKey() {
        return obtainKey;
    }

    public void setObtainKey(String obtainKey) {
        this.obtainKey = obtainKey;
    }

    /**
     * Calls equals on the constant, so a null key returns false instead of throwing. Only the
     * exact key no_obtain marks an item that comes from a hidden box.
     */
    public boolean obtainByHiddenBox() {
        return "no_obtain".equals(getObtainKey());
    }

    /**
     * Only 1 counts as obtained; 0 or any other value reads as not obtained.
     */
    public boolean hasObtained() {
        return getIsObtain() == 1;
    }


    /**
     * Only 1 marks a special skin; every other value of isSpecial reads as ordinary.
     */
    public boolean isSpecialSkin() {
        return getIsSpecial() == 1;
    }
}
