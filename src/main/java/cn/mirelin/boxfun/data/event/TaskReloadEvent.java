/*
 * Marker notification carrying no type, data or tag at creation.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 任务重新加载通知
 */
public class TaskReloadEvent extends BaseEvent {

    public TaskReloadEvent() {
        super();
    }

}
