/*
 * Marker notification; nothing is stored in type, data or tag.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 签到成功通知
 */
public class SignInEvent extends BaseEvent{
    public SignInEvent() {

    }
}
