/*
 * Marker notification whose constructor leaves every inherited field null.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 同步盒子机数据的通知
 * */
public class SyncMachineEvent extends BaseEvent {
    public SyncMachineEvent() {

    }
}
