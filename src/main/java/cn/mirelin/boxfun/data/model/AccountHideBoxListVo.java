/*
 * Represents one hidden box slot: an open flag (1 open, 0 closed) and its order. openBox and
 * resetBox set the flag that hasOpened reads.
 */
package cn.mirelin.boxfun.data.model;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountHideBoxListVo extends BaseModel {
    /**
     * 0 未开启  1已开启
     */
    public int isOpen;
    /**
     * 盒子顺序
     */
    public int order;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean hasOpened() {
        return getIsOpen() == 1;
    }

    public void openBox() {
        setIsOpen(1);
    }

    public void resetBox() {
        setIsOpen(0);
    }

    /**
     * Equality depends on order alone, so two slots with the same order are equal whatever their
     * open flag, and List methods such as indexOf or remove(Object) find a slot by its order.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof AccountHideBoxListVo) {
            AccountHideBoxListVo hideBoxListVo = (AccountHideBoxListVo) obj;
            return getOrder() == hideBoxListVo.getOrder();
        }
        return false;
    }
}
