/*
 * One friend entry with avatar, numeric id, nickname and a receive-status code, all stored and
 * returned unchanged.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class MyFriendVo extends BaseModel {

    public String headAvatar;
    public int    id;
    public String nickName;
    /**
     * Kept as a raw int; no helper in this class maps its values to meanings.
     */
    public int    receiveStatus;

    public String getHeadAvatar() {
        return headAvatar;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
}
