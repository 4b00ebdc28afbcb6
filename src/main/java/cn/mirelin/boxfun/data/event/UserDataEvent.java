/*
 * Marker notification; construction sets none of the base fields.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 用户数据通知
 */
public class UserDataEvent extends BaseEvent {
    public UserDataEvent() {
        super();
    }
}
