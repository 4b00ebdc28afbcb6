/*
 * Marker notification: its constructor leaves type, data and tag null.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 绑定手机成功通知
 */
public class BindPhoneEvent extends BaseEvent{

    public BindPhoneEvent() {
        super();
    }
}
