/*
 * Marker notification with type, data and tag left unset.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 更新弹窗消失
 */
public class UpgradeDismissEvent extends BaseEvent{
    public UpgradeDismissEvent() {
        super();
    }
}
