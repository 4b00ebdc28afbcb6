/*
 * Marker notification created with all inherited fields null.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 签到配置信息变化通知
 */
public class SignConfigChangeEvent extends BaseEvent{
    public SignConfigChangeEvent() {
    }
}
