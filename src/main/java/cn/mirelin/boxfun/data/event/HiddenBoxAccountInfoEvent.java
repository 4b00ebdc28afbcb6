/*
 * Hidden-box account notification that accepts only two types, each with its own query method.
 */
package cn.mirelin.boxfun.data.event;

public class HiddenBoxAccountInfoEvent extends BaseEvent {

    /**
     * 跳转到图鉴tab
     */
    public static final String TYPE_GOTO_ILLUSTRATED_BOOK = "TYPE_GOTO_ILLUSTRATED_BOOK";

    /**
     * 刷新账户信息
     */
    public static final String TYPE_ACCOUNT_INFO_REFRESH = "TYPE_ACCOUNT_INFO_REFRESH";

    public HiddenBoxAccountInfoEvent(String type) {
        super(type);
        // super(type) has already stored the type, but any value other than the two constants,
        // including null, ends construction with an exception.
        if (!TYPE_GOTO_ILLUSTRATED_BOOK.equals(type) && !TYPE_ACCOUNT_INFO_REFRESH.equals(type)) {
            throw new IllegalArgumentException("请使用指定的通知类型");
        }
    }


    public boolean isGotoIllustrated() {
        return TYPE_GOTO_ILLUSTRATED_BOOK.equals(getType());
    }

    public boolean isRefreshEvent() {
        return TYPE_ACCOUNT_INFO_REFRESH.equals(getType());
    }
}
