package cn.mirelin.boxfun.data.event;

/**
 * 夺宝活动状态变化通知. Carries the row position in the treasure list and the new status.
 */
public class TreasureUIEvent extends BaseEvent {

    /**
     * 活动在列表中的位置
     */
    public final int position;

    /**
     * 活动的新状态, as TreasureVo.status: 2 已结束, 3 已开奖
     */
    public final int status;

    /**
     * Sets no type or data. The position is not checked against any list.
     */
    public TreasureUIEvent(int position, int status) {
        super();
        this.position = position;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }
}
