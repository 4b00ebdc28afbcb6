/*
 * Keeps an AccountRedInfoVo in a field of its own, separate from the inherited Object data.
 */
package cn.mirelin.boxfun.data.event;

import cn.mirelin.boxfun.data.model.AccountRedInfoVo;

public class RedInfoUpdateEvent extends BaseEvent{


    public AccountRedInfoVo data;

    public RedInfoUpdateEvent(AccountRedInfoVo redInfoVo) {
        data = redInfoVo;
    }

    public int getRedNumber() {
        // A missing info object counts as zero red dots.
        if (data == null) {
            return 0;
        }
        return data.getTotalNumber();
    }
}
