/*
 * One blind-box grid cell with image, open flag and position, all stored unchanged.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class BlindBoxListVo extends BaseModel {

    public String image;
    public int isOpen;
    public int position;

    public String getImage() {
        return image;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Opened only when isOpen is exactly 1; an unset 0 or any other value reads as closed.
     */
    public boolean isOpened() {
        return getIsOpen() == 1;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
