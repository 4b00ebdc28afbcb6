/*
 * Marker notification; the constructor sets none of the inherited fields.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 碎片重置通知
 */
public class DebrisReloadEvent extends BaseEvent {
    public DebrisReloadEvent() {
        super();
    }
}
