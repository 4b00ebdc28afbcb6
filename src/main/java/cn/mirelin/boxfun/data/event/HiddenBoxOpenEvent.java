/*
 * Open-or-reset notification for a hidden box, carrying an illustration id and a list position
 * that are fixed at construction. The type is not checked here, so a type other than the two
 * constants makes both isOpenBox and isResetBox false.
 */
package cn.mirelin.boxfun.data.event;

public class HiddenBoxOpenEvent extends BaseEvent {

    /**
     * 重置盒子通知
     */
    public static final String TYPE_RESET_BOX = "TYPE_RESET_BOX";

    /**
     * 打开盒子通知
     */
    public static final String TYPE_OPEN_BOX = "TYPE_OPEN_BOX";

    /**
     * 图鉴ID
     * */
    public final int illustrateId;

    /**
     * 图鉴数据对应的位置
     * */
    public final int order;

    public HiddenBoxOpenEvent(String type, int illustrateId, int order) {
        super(type);
        this.illustrateId = illustrateId;
        this.order = order;
    }

    public int getIllustrateId() {
        return illustrateId;
    }

    public int getOrder() {
        return order;
    }

    public boolean isOpenBox() {
       return TYPE_OPEN_BOX.equals(getType());
    }

    public boolean isResetBox() {
        return TYPE_RESET_BOX.equals(getType());
    }
}
