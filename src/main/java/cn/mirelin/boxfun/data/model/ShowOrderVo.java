/*
 * Model for one shared post in a list: the author's nickname and avatar, a title, an address, a
 * creation date, up to three image URLs and a description. The images sit in three fixed fields
 * rather than a list, so at most three fit and each has its own getter and setter. Every field is
 * public and is also reachable through its accessor.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ShowOrderVo extends BaseModel {
    /**
     * 地址
     */
    public String address;
    /**
     * 创建时间
     */
    public String createDate;
    /**
     * 头像
     */
    public String headAvatar;
    /**
     * ID
     */
    public int id;
    /**
     * 第一张图片
     */
    public String imageOne;
    /**
     * 第三张图片
     */
    public String imageThree;
    /**
     * 第二张图片
     */
    public String imageTwo;
    /**
     * 标题
     */
    public String name;
    /**
     * 昵称
     */
    public String nickname;

    public String decription;
    public String getAddress() {
        return address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    /**
     * id is an int while the other fields are Strings, so an unset id reads as 0 rather than null.
     */
    public int getId() {
        return id;
    }

    public String getImageOne() {
        return imageOne;
    }

    public String getImageThree() {
        return imageThree;
    }

    public String getImageTwo() {
        return imageTwo;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public void setImageThree(String imageThree) {
        this.imageThree = imageThree;
    }

    public void setImageTwo(String imageTwo) {
        this.imageTwo = imageTwo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * These accessors for decription read and write the field directly, like the other getters and
     * setters above.
     */
    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }
}
