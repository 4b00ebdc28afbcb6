/*
 * Guide notification whose type is one of three string constants. Each is-method compares its
 * constant with the stored type, constant first, so a null type gives false instead of throwing. A
 * type outside the three makes all three checks false.
 */
package cn.mirelin.boxfun.data.event;

/**
 * 新手引导控制器通知
 */
public class GuideEvent extends BaseEvent {

    /**
     * 开始引导
     */
    public static final String GUIDE_START = "guide_start";

    /**
     * 盲盒打开完成
     */
    public static final String GUIDE_DRAW = "guide_draw";


    /**
     * 引导完成
     */
    public static final String GUIDE_COMPLETE = "guide_complete";

    public GuideEvent(String type) {
        super(type);
    }

    public boolean isGuideComplete() {
        return GUIDE_COMPLETE.equals(getType());
    }

    public boolean isGuideStart() {
        return GUIDE_START.equals(getType());
    }

    public boolean isGuideDraw() {
        return GUIDE_DRAW.equals(getType());
    }
}
