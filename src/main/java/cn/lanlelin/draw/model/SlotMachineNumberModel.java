/*
 * Wraps a single int that is fixed in the constructor; the field is final and has no setter.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class SlotMachineNumberModel extends BaseModel {

    public final int num;

    public SlotMachineNumberModel(final int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
