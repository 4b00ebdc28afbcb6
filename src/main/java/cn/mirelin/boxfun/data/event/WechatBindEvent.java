/*
 * Marker notification; the constructor fills no type, data or tag.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 微信绑定成功通知
 */
public class WechatBindEvent extends BaseEvent {

    public WechatBindEvent() {
        super();
    }

}
