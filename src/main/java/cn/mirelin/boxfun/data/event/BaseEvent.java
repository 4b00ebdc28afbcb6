/*
 * Provides the base notification payload: a type string, an arbitrary data object and a tag. Each
 * constructor fills more of these fields, and subclasses built with the no-argument constructor
 * leave all three null. Every field can still be changed later through the setters.
 */
package cn.mirelin.boxfun.data.event;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class BaseEvent extends BaseModel {

    /**
     * 通知类型
     */
    public String type;

    /**
     * 通知关联数据
     */
    public Object data;

    /**
     * 通知关联tag
     */
    public String tag;

    public BaseEvent() {

    }

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public BaseEvent(String type, Object data, String tag) {
        this.type = type;
        this.data = data;
        this.tag = tag;
    }


    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
