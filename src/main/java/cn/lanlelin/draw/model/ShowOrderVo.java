/*
 * Carries one displayed post: a nickname and avatar, a name, a description, an address, a creation
 * date string and three image strings. All fields are public, and the accessors only read or write
 * them with no checks, so any string field may be null.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ShowOrderVo extends BaseModel {

    public String address;
    public String createDate;
    public String decription;
    public String headAvatar;
    public int id;
    /**
     * The three images are held in separate fields rather than a list. Code that shows them reads
     * imageOne, imageTwo and imageThree one by one and must handle each being null.
     */
    public String imageOne;
    public String imageThree;
    public String imageTwo;
    public String name;
    public String nickname;

    public String getAddress() {
        return address;
    }

    /**
     * createDate is kept as a plain string; nothing here parses it or checks its format.
     */
    public String getCreateDate() {
        return createDate;
    }

    public String getDecription() {
        return decription;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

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

    public void setDecription(String decription) {
        this.decription = decription;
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

}
