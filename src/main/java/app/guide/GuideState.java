/*
 * Holds global guide flags; BlindBoxOpenDialog reads guideType to choose its guide event.
 */
package app.guide;

public class GuideState {
    /**
     * 当前引导类型
     */
    public static String guideType;

    /**
     * 是否展示了引导
     */
    public static boolean guideShown;
}
