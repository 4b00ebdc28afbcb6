/*
 * Marker notification whose inherited fields all begin as null.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 用户界面通知
 */
public class UserUIEvent extends BaseEvent {
    public UserUIEvent() {
        super();
    }
}
