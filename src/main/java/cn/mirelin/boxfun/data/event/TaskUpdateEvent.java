/*
 * Marker notification; the inherited fields stay null when created.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 更新任务成功
 */
public class TaskUpdateEvent extends BaseEvent{

    public TaskUpdateEvent() {
        super();
    }

}
