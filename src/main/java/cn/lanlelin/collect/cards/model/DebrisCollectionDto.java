/*
 * Holds display data for one collection as plain strings: an id, a color, a title and three image
 * URLs for the small, head and share images. Each field has a getter and setter with no checks,
 * and any field never set stays null.
 */
package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class DebrisCollectionDto extends BaseModel {
    private String id;
    /**
     * Kept as an unparsed string; no color format is checked here.
     */
    private String color;
    private String title;
    private String smallImgUrl;
    private String headImgUrl;
    private String shareImgUrl;

    public String getColor() {
        return color;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getId() {
        return id;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
