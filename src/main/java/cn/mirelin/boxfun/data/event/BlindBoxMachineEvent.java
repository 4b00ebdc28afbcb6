/*
 * Marker notification with no type, data or tag set on creation.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 盲盒机同步信息通知
 */
public class BlindBoxMachineEvent extends BaseEvent {
    public BlindBoxMachineEvent() {
        super();
    }
}
