/*
 * Marker notification whose type, data and tag all start null.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 第二天发的通知
 */
public class DifferentDayEvent extends BaseEvent{
    public DifferentDayEvent() {
        super();
    }
}
